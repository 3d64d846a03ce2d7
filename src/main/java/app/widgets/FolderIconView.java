/*
 * Draws a closed trapezoid strip along the bottom edge of a width-by-height area. The strip is
 * outlined in the colour string held in label and then filled with the same colour under a #80
 * prefix. setColor swaps that string and repaints only while the view is attached, which the
 * attach and detach callbacks track. The title and typeface callbacks of the font interface do
 * nothing here.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.util.ColorUtils;
import app.theme.FontListener;

public final class FolderIconView extends RelativeLayout implements FontListener {
    public int width;
    public int height;
    public int strokeWidth;
    public Paint strokePaint;
    public Path path;
    public String label;
    public boolean attached = false;

    public FolderIconView(Context context, int width, int height, String label) {
        super(context);
        this.label = label;
        // A 0x0 size leaves strokePaint and path null, so such a view must not be drawn.
        if (!(width == 0 && height == 0)) {
            this.width = width;
            this.height = height;
            // Integer division: a width of 120 gives 3, and any width under 40 gives 0.
            this.strokeWidth = width / 40;
            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.path = new Path();
        }
    }

    @Override
    public final void setColor(String label) {
        this.label = label;
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void refreshTitle() {}

    @Override
    public final void setTypeface(Typeface typeface) {}

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super so setColor calls made during detach skip invalidate.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is two thirds of strokeWidth in integer math: 3 becomes 2, and 0 gives a
        // hairline.
        this.strokePaint.setStrokeWidth(strokeWidth * 2 / 3);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        Paint strokePaint = this.strokePaint;
        ColorUtils.applyColor(new StringBuilder("#"), this.label, strokePaint);
        this.path.reset();
        // With width 80 and height 70 the points are (0,70), (10,60), (70,60) and (80,70), closed
        // along the bottom edge.
        this.path.moveTo(0, this.height);
        this.path.lineTo(this.width / 8, this.height - (this.height / 7));
        this.path.lineTo(this.width - (this.width / 8), this.height - (this.height / 7));
        this.path.lineTo(this.width, this.height);
        this.path.close();
        canvas.drawPath(this.path, this.strokePaint);
        // The same path and paint are reused, and the fill is painted over the outline just drawn.
        this.strokePaint.setStyle(Paint.Style.FILL);
        Paint fillPaint = this.strokePaint;
        ColorUtils.applyColor(new StringBuilder("#80"), this.label, fillPaint);
        canvas.drawPath(this.path, this.strokePaint);
    }
}
