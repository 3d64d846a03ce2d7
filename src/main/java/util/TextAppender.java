/*
 * Appends each part in argument order, and a null part appends "null".
 */
package util;

public final class TextAppender {
    public static void appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
    }
}
