package android.support.v4.media;

import app.launcher.ActivityLauncher;

/**
 * String building helpers used by the drawing code.
 */
public final class b_2 {
    public static StringBuilder f(String s) {
        return new StringBuilder(s);
    }

    public static String e(StringBuilder sb, int value, String s) {
        return sb.append(value).append(s).toString();
    }

    /** Appends the two alpha hex digits of brightness + offset percent. */
    public static void h(int brightness, int offset, StringBuilder sb) {
        sb.append(ActivityLauncher.toAlphaHex(brightness + offset));
    }
}
