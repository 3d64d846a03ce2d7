/*
 * Receives the start, result, failure or cancellation of a font load.
 */
package app.fonts;

import android.graphics.Typeface;

public interface FontLoadCallback {
    void onFontStart();

    void onFontLoaded(Typeface typeface);

    void onFontError(String font);

    void onFontCancelled();
}
