/*
 * Draws a thin circle with two longer arcs on a larger square around it. While spinning is on and
 * the view is attached, it rotates the view endlessly at one turn per 8000 ms. Size, colour key
 * and spin state are kept in fields. setColor and setSpinning act at once only when attached, and
 * onAttachedToWindow starts or clears the rotation from the stored spinning value.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import app.util.ColorUtils;
import listeners.SpinStateListener;
import app.theme.FontListener;

public final class RingSpinnerView extends RelativeLayout implements FontListener, SpinStateListener {

    public Paint paint;
    public int viewWidth;
    public int viewHeight;
    public String themeKey;
    public RectF arcBounds;
    public int strokeWidth;
    public boolean spinning;
    public boolean attached = false;
    public RotateAnimation spinAnimation;

    public RingSpinnerView(Context context, int width, int height, String themeKey, boolean spinning, float pivotX, float pivotY) {
        super(context);
        this.themeKey = themeKey;
        this.spinning = spinning;
        this.spinAnimation  = new RotateAnimation(0, 360, pivotX, pivotY);
        this.spinAnimation.setInterpolator(new LinearInterpolator());
        this.spinAnimation.setRepeatCount(Animation.INFINITE);
        this.spinAnimation.setDuration(8000);

        // Setup is skipped only when both sizes are zero; paint and bounds then stay null.
        if (!(width == 0 && height == 0)) {
            this.viewWidth = width;
            this.viewHeight = height;
            // strokeWidth sets every radius and line width in onDraw; a width of 700 gives 20.
            this.strokeWidth = width/35;
            new Path();
            this.arcBounds = new RectF();
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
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

        paint.setStrokeWidth(strokeWidth/2);
        paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), themeKey, paint);
        // The circle radius is width/2 - 3 * strokeWidth - strokeWidth/3 in integer arithmetic;
        // for width 700 that is 350 - 60 - 6 = 284, drawn with a 10-pixel stroke.
        canvas.drawCircle(viewWidth/2, viewHeight/2, viewWidth/2 - strokeWidth * 3 - strokeWidth/3, paint);

        ColorUtils.applyColor(new StringBuilder("#"), themeKey, paint);
        paint.setStrokeWidth(strokeWidth/2);
        // The arc square takes its size from viewWidth in both directions, is inset strokeWidth
        // from the sides and is centred vertically; for 700 wide it spans x = 20 to 680.
        arcBounds.set(viewWidth/2 - (viewWidth/2 - strokeWidth),viewHeight/2 - (viewWidth/2 - strokeWidth), viewWidth/2 + (viewWidth/2 - strokeWidth), viewHeight/2 + (viewWidth/2 - strokeWidth));
        // Angles run clockwise from three o'clock: the first arc runs backwards from 90 to -30
        // degrees and the second from 145 to 265, leaving two gaps between them.
        canvas.drawArc(arcBounds, 90, -120, false, paint);
        canvas.drawArc(arcBounds, 145, 120, false, paint);
    }

}
