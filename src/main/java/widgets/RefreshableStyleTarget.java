/*
 * Contract for a view that takes a theme typeface and colour string, and redraws its title or all
 * content.
 */
package widgets;

import android.graphics.Typeface;

/**
 * A battery view: styled by the theme and refreshed on battery changes.
 */
public interface RefreshableStyleTarget {
    void setTypeface(Typeface typeface);

    void setColor(String color);

    void refreshTitle();

    void refresh();
}
