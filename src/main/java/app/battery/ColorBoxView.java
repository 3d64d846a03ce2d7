/*
 * Draws a rectangle inset by the stroke width from the view's measured edges. It is filled with a
 * colour string fixed at construction and outlined with a border colour that setColor can replace.
 * A border change triggers a redraw only while the attach flag, kept by the attach and detach
 * callbacks, is set.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import app.util.ColorUtils;
import app.theme.FontListener;

public final class ColorBoxView extends LinearLayout implements FontListener {

	public Paint paint;
	public Path boxPath;
    public int viewWidth;
    public int viewHeight;
	public String fillColor;
	public String borderColor;
	public int strokeWidth;
	public boolean attached = false;

    /**
     * The fill colour is fixed at construction. Only the border colour changes later, through
     * setColor.
     */
    public ColorBoxView(Context context, String borderColor, int strokeWidth) {
    	super(context);
    	this.borderColor = borderColor;
    	this.fillColor = "00000000";
    	this.strokeWidth = strokeWidth;
    	this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	this.paint.setStrokeWidth(strokeWidth);
    	this.boxPath = new Path();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        //Empty method
    }

    @Override
    public final void setColor(String color) {
        borderColor = color;
        if (attached)
            invalidate();
    }

    @Override
    public final void refreshTitle() {
        //Empty method
    }

    @Override
    public final void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	// Size is read at draw time from the measured size, so the box follows layout changes; for
    	// 200 by 100 with stroke 4 the corners are (4, 4) and (196, 96).
    	viewWidth = getMeasuredWidth();
    	viewHeight = getMeasuredHeight(); 
        boxPath.reset();
    	boxPath.moveTo(strokeWidth, strokeWidth);
    	boxPath.lineTo(viewWidth - strokeWidth, strokeWidth);
    	boxPath.lineTo(viewWidth - strokeWidth, viewHeight - strokeWidth);
    	boxPath.lineTo(strokeWidth, viewHeight - strokeWidth);
    	boxPath.close();
    	// The fill goes first and the outline second, so the fill does not cover the border; both
    	// passes share one paint, whose stroke width was set in the constructor.
    	paint.setStyle(Paint.Style.FILL);
    	ColorUtils.applyColor(new StringBuilder("#"), fillColor, paint);
    	canvas.drawPath(boxPath, paint);
    	ColorUtils.applyColor(new StringBuilder("#"), borderColor, paint);
    	paint.setStyle(Paint.Style.STROKE);
    	canvas.drawPath(boxPath, paint);
    }
    
}
