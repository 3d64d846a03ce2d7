/*
 * Colour parsing and circle points for drawing code.
 */
package app.util;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Colours from "#" or "#AA" prefixes and six hex digits, and points on a circle.
 */
public final class ColorUtils {
    /** Sets the paint to the colour prefix + hex. */
    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        paint.setColor(toColor(prefix, hex));
    }

    public static int toColor(StringBuilder prefix, String hex) {
        // append changes prefix itself, so a builder reused for a second call still holds the
        // first hex: "#80" with "FF0000" leaves "#80FF0000" in it.
        return Color.parseColor(prefix.append(hex).toString());
    }

    public static String join(String a, String b) {
        return a + b;
    }

    public static double pointX(double angle, double radius, double center) {
        // angle is in radians: angle 0, radius 10, centre 50 gives 60.
        return center + radius * Math.cos(angle);
    }

    public static double pointY(double angle, double radius, double center) {
        return center + radius * Math.sin(angle);
    }
}
