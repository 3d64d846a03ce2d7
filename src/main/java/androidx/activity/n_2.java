package androidx.activity;

public final class n_2 {
    public static String d(String a, String b, String c) {
        return a + b + c;
    }
}
