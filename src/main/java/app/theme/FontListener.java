/*
 * Launcher.applyTheme calls setColor, then setTypeface, on every view in
 * layoutRegistry.themedViews.
 */
package app.theme;

import android.graphics.Typeface;

/**
 * A view that follows the theme: its typeface and its colour (six hex digits).
 */
public interface FontListener {
    void setTypeface(Typeface typeface);

    void setColor(String color);

    void refreshTitle();
}
