/*
 * A mutable bag read by ActivityLauncher.createAppView: width and height become layout params,
 * rules become RelativeLayout rules, x and y set the view's position, and the two flags set
 * clickability.
 */
package app.layout;

import android.graphics.Typeface;

/**
 * Size, place and style of one home icon.
 */
public final class ThemeConfig {
    public int width;
    public int height;
    public int padding;
    public int iconWidthPercent;
    public int iconHeightPercent;
    public int innerWidthPercent;
    public int innerHeightPercent;
    public float textSize;
    public String textColor;
    public Typeface typeface;
    public String themeColor;
    public boolean showLabel;
    public int x;
    public int y;
    public int labelPercent;
    public int[] rules;
    public boolean clickable;
    public boolean longClickable;
}
