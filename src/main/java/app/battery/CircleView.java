/*
 * Draws a filled circle with an outline, both centred in the view, with radius width/2 minus the
 * stroke width. The fill colour is fixed at construction, while setColor replaces only the outline
 * colour and redraws if attached; the typeface and title callbacks do nothing.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.util.ColorUtils;
import app.theme.FontListener;

public final class CircleView extends RelativeLayout implements FontListener {
    public boolean attached;
    public int width;
    public int height;
    public Paint paint;
    public String fillColor;
    public String strokeColor;
    public int strokeWidth;

    public CircleView(Context context, int width, int height, String strokeColor, String fillColor, int strokeWidth) {
        super(context);
        this.attached = false;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;

        // Zero width and height skip setup, leaving paint unset.
        if (width != 0 || height != 0) {
            this.width = width;
            this.height = height;
            this.strokeWidth = strokeWidth;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStrokeWidth((float)strokeWidth);
        }
    }

    @Override
    public final void refreshTitle() {}

    @Override
    public final void setColor(final String strokeColor) {
        this.strokeColor = strokeColor;
        // A detached view is not invalidated; its next onDraw reads the new colour anyway.
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#"), this.fillColor, this.paint);
        // With width 200 and strokeWidth 4, the radius is 96; the stroke is centred on the circle,
        // so its outer edge stays 2 px inside the view's edge.
        canvas.drawCircle((float)this.width / 2.0f, (float)this.height / 2.0f, (float)this.width / 2.0f - (float)this.strokeWidth, this.paint);
        // The outline is drawn after the fill so it stays on top.
        ColorUtils.applyColor(new StringBuilder("#"), this.strokeColor, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle((float)this.width / 2.0f, (float)this.height / 2.0f, (float)this.width / 2.0f - (float)this.strokeWidth, this.paint);
    }
}
