/*
 * scaleOffset(3, 5, 2, 20) computes 20 - 15 / 2 = 20 - 7 = 13.
 */
package app.util;

public final class MathUtils {
    /** d - a * b / c, in integer arithmetic. */
    public static int scaleOffset(int a, int b, int c, int d) {
        return d - a * b / c;
    }
}
