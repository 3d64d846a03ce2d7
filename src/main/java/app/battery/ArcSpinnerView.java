/*
 * Draws two opposite 70-degree arcs inside a square and, while spinning is on and the view is
 * attached, rotates the whole view endlessly. The constructor fixes the geometry from the given
 * size. setColor and setSpinning store their values but act on them at once only when attached;
 * otherwise onAttachedToWindow applies the stored spinning state later. The attach and detach
 * callbacks keep the attached flag.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import app.util.ColorUtils;
import listeners.SpinStateListener;
import app.theme.FontListener;

public final class ArcSpinnerView extends RelativeLayout implements FontListener, SpinStateListener {
    public Paint paint;
    public String themeKey;
    public RectF arcBounds;
    public int strokeWidth;
    public boolean spinning;
    public boolean attached = false;
    public RotateAnimation spinAnimation;

    public ArcSpinnerView(Context context, int width, int height, String themeKey, boolean spinning, float pivotX, float pivotY) {
        super(context);
        this.themeKey = themeKey;
        this.spinning = spinning;
        // One full turn about the pivot, given in pixels, takes 8000 ms and repeats without end at
        // constant speed.
        this.spinAnimation  = new RotateAnimation(0, 360, pivotX, pivotY);
        this.spinAnimation.setInterpolator(new LinearInterpolator());
        this.spinAnimation.setRepeatCount(Animation.INFINITE);
        this.spinAnimation.setDuration(8000);

        // When either dimension is zero, no paint or bounds are created.
        if (width != 0 && height != 0) {
            this.strokeWidth = width/60;
            this.arcBounds = new RectF();
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width that stays in effect is strokeWidth * 5/2; for width 600,
            // strokeWidth is 10 and the stroke is 25.
            paint.setStrokeWidth(strokeWidth * 5/2);
            // The bounds are a square of side 2 * (width/2 - 5 * strokeWidth) centred on (width/2,
            // height/2); for 600 by 600 that is (50, 50, 550, 550).
            arcBounds.set(width/2 - (width/2 - strokeWidth * 5),height/2 - (width/2 - strokeWidth * 5), width/2 + (width/2 - strokeWidth * 5), height/2 + (width/2 - strokeWidth * 5));
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        //Empty method
    }

    @Override
    public final void setColor(String themeKey) {
        this.themeKey = themeKey;
        if (attached)
            invalidate();
    }

    @Override
    public final void setSpinning(boolean spinning) {
        this.spinning = spinning;
        if (attached) {
            if (this.spinning) {
                if (spinAnimation != null)
                    startAnimation(spinAnimation);
            } else
                this.clearAnimation();
        }
    }

    @Override
    public final void refreshTitle() {
        //Empty method
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (this.spinning) {
            if (spinAnimation != null)
                startAnimation(spinAnimation);
        } else
            this.clearAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ColorUtils.applyColor(new StringBuilder("#"), themeKey, paint);
        // Canvas angles run clockwise from three o'clock, so the arcs cover 10 to 80 and 190 to
        // 260 degrees, half a turn apart.
        canvas.drawArc(arcBounds, 10, 70, false, paint);
        canvas.drawArc(arcBounds, 190, 70, false, paint);
    }

}
