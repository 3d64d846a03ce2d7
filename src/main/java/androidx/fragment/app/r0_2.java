package androidx.fragment.app;

public final class r0_2 {
    /** a * b / c + d, in integer arithmetic. */
    public static int b(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
