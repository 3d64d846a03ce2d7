/*
 * Sets what every home pattern view provides: palette choices, a default brightness, a brightness
 * setter that recolours, and releaseResources, which Launcher calls before it drops a pattern view
 * for a new one.
 */
package app.pattern;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A pattern drawn behind the home page, in colours from its palette or from a colour and a
 * brightness.
 */
public abstract class BaseCanvasView extends View {
    public BaseCanvasView(Context context) {
        super(context);
    }

    /** Each entry holds the "#AARRGGBB" colours of one palette choice. */
    public abstract List<String[]> getPossibleColorList();

    public abstract int getDefaultBrightness();

    public abstract void releaseResources();

    /** Rebuilds the colours from the view's colour at this brightness, in percent. */
    public abstract void setBrightness(int brightness);
}
