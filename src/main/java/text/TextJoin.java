/*
 * Joins two strings, and a null argument appears as the text "null".
 */
package text;

public final class TextJoin {
    public static String concat(String a, String b) {
        return a + b;
    }
}
