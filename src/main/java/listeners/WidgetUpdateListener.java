/*
 * Separate callbacks for a weather view: typeface and colour changes, new stored data, and a
 * refresh request.
 */
package listeners;

import android.graphics.Typeface;

/**
 * A view that shows the stored weather and follows the theme.
 */
public interface WidgetUpdateListener {
    void onTypefaceChanged(Typeface typeface);

    void onColorChanged(String color);

    void onDataChanged();

    void onRefreshRequested();
}
