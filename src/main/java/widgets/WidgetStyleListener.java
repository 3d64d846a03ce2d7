/*
 * Clock callbacks: a periodic tick, a full refresh, and theme colour and typeface changes.
 */
package widgets;

import android.graphics.Typeface;

/**
 * The digital clock: ticks every minute and follows the theme.
 */
public interface WidgetStyleListener {
    void onTick();

    void onRefresh();

    void onColorChanged(String colorHex);

    void onTypefaceChanged(Typeface typeface);
}
