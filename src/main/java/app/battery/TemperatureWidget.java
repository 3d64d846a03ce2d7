/*
 * Draws a temperature reading taken from a LayoutCallback as white text centred on a horizontal
 * line. updateText formats the reading. It runs from a TemperatureTicker posted on attach and from
 * the font start and cancel callbacks, while onFontLoaded only swaps the typeface. Redraws happen
 * only while the attached flag is set.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import app.fonts.FontLoadCallback;
import common.LauncherUtils;
import app.layout.LayoutCallback;

public final class TemperatureWidget extends RelativeLayout
        implements FontLoadCallback {
    public Typeface typeface;
    public Paint paint;
    public Path path;
    public final LayoutCallback weather;

    public String text = "";

    public boolean attached = false;

    public TemperatureWidget(Context context, int width, int height, Typeface typeface, LayoutCallback weather) {
        super(context);
        this.weather = weather;
        // Both dimensions must be nonzero for the paint and path to be created.
        if (width != 0 && height != 0) {
            this.typeface = typeface;

            path = new Path();

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(width / 3);


            path.reset();
            // The baseline runs from a quarter to three quarters of the width, at two-thirds of
            // the height. For 300x150 it goes from (75,100) to (225,100), and the text is centred
            // at x 150.
            path.moveTo(width / 4, 2 * height / 3);
            path.lineTo(3 * width / 4, 2 * height / 3);
        }
    }

    public void updateText() {
        String symbol = weather.getUnit();
        int degrees = weather.getCurrentTemp();
        // non-Celsius units are converted before display
        if ("C".equalsIgnoreCase(symbol)) {
            text = degrees + "\u00B0" + symbol;
        } else {
            text = LauncherUtils.toFahrenheit(degrees) + "\u00B0" + symbol;
        }
    }

    @Override
    public void onFontStart() {
        updateText();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onFontLoaded(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onFontCancelled() {
        updateText();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onFontError(String error) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The ticker fires once, 350 ms after attach, and does nothing if the view has detached by
        // then.
        new Handler().postDelayed(new TemperatureTicker(this), 350);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The typeface is set on every draw so that a font delivered by onFontLoaded appears at
        // the next invalidate.
        paint.setTypeface(typeface);
        canvas.drawTextOnPath(text, path, 0, 0, paint);
    }
}
