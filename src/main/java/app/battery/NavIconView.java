/*
 * Draws an outlined frame with a small pointed notch on its right side. The inside is filled over
 * opaque black, three filled triangles sit in the top-left, bottom-left and top-right corners, and
 * two dots run down the left side. Every coordinate is built in integer math from width, height
 * and unit = width/40. setColor swaps the single colour used for every part and redraws while
 * attached.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.util.ColorUtils;
import app.theme.FontListener;

public final class NavIconView extends RelativeLayout implements FontListener {
    public int width;
    public int height;
    public Paint paint;
    public Path path;
    public String color;
    public int unit;
    public boolean attached;

    public NavIconView(Context context, int width, int height, String color) {
        super(context);
        this.attached = false;
        this.color = color;
        // When both sizes are zero, paint and path stay unset.
        if (width == 0) {
            if (height == 0) {
                return;
            }
        }
        this.width = width;
        this.height = height;
        // Integer division: width 400 gives unit 10, and any width under 40 gives unit 0.
        this.unit = width / 40;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void refreshTitle() {
    }

    @Override
    public final void setColor(final String color) {
        this.color = color;
        if (this.attached) {
            this.invalidate();
        }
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
        // A stroke width of unit/4 matches the frame's inset of unit/4, so the centred line stays
        // within the view.
        this.paint.setStrokeWidth((float)(this.unit / 4));
        this.paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), this.color, this.paint);
        // Outer frame with a notch on the right side
        this.path.reset();
        this.path.moveTo((float)(this.unit / 4), (float)(this.unit / 4));
        this.path.lineTo((float)(this.width - this.unit * 2), (float)(this.unit / 4));
        // With width 400 and height 120 (unit 10), the right edge runs at x 380 down to y 85, juts
        // out to a tip at (398, 85), comes back in at y 95 and continues to the bottom.
        this.path.lineTo((float)(this.width - this.unit * 2), (float)(this.height - this.height / 3 + this.unit / 2));
        this.path.lineTo((float)(this.width - this.unit / 4), (float)(this.height - this.height / 4 - this.unit / 2));
        this.path.lineTo((float)(this.width - this.unit * 2), (float)(this.height - this.height / 4 + this.unit / 2));
        this.path.lineTo((float)(this.width - this.unit * 2), (float)(this.height - this.unit / 4));
        this.path.lineTo((float)(this.unit / 4), (float)(this.height - this.unit / 4));
        this.path.close();
        canvas.drawPath(this.path, this.paint);
        // The stroke is drawn first, so these fills cover its inner half; the opaque black
        // underneath means the "#66"-prefixed fill sits over black rather than over whatever lies
        // behind the view.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor("#000000"));
        canvas.drawPath(this.path, this.paint);
        ColorUtils.applyColor(new StringBuilder("#66"), this.color, this.paint);
        canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), this.color, this.paint);
        // The corner triangles use a thicker unit/3 stroke; each is outlined in the full colour
        // and then filled with the "#80"-prefixed colour.
        this.paint.setStrokeWidth((float)(this.unit / 3));
        // Corner triangles: top left, bottom left, top right
        this.path.reset();
        // The legs run from the inset corner to 3 units along each edge, for example 30 px for
        // unit 10.
        this.path.moveTo((float)(this.unit * 3), (float)(this.unit / 4));
        this.path.lineTo((float)(this.unit / 4), (float)(this.unit / 4));
        this.path.lineTo((float)(this.unit / 4), (float)(this.unit * 3));
        this.path.close();
        canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), this.color, this.paint);
        canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), this.color, this.paint);
        this.path.reset();
        this.path.moveTo((float)(this.unit * 3), (float)(this.height - this.unit / 4));
        this.path.lineTo((float)(this.unit / 4), (float)(this.height - this.unit / 4));
        this.path.lineTo((float)(this.unit / 4), (float)(this.height - this.unit * 3));
        this.path.close();
        canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), this.color, this.paint);
        canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), this.color, this.paint);
        this.path.reset();
        // This triangle spans x from width - 5 units to width - 2 units, so its right leg lies on
        // the frame's right edge.
        this.path.moveTo((float)(this.width - this.unit * 5), (float)(this.unit / 4));
        this.path.lineTo((float)(this.width - this.unit * 2), (float)(this.unit / 4));
        this.path.lineTo((float)(this.width - this.unit * 2), (float)(this.unit * 3));
        this.path.close();
        canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), this.color, this.paint);
        canvas.drawPath(this.path, this.paint);
        // The paint is still in FILL style, so the dots below are solid discs of radius unit/2 at
        // x = 2 units.
        ColorUtils.applyColor(new StringBuilder("#"), this.color, this.paint);
        canvas.drawCircle((float)(this.unit * 2), (float)(this.height / 3 + this.unit / 3), (float)(this.unit / 2), this.paint);
        // With height 120 and unit 10, the dots are centred at y 43 and y 60.
        canvas.drawCircle((float)(this.unit * 2), (float)(this.height / 2), (float)(this.unit / 2), this.paint);
    }
}
