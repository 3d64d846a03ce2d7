package app.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.lw.highstylelauncher2.Launcher;

public class BadgeView extends View {
    public float ratio = 0.4f;
    public float diameter;
    public int radius;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeView(Context context) {
        super(context);
    }

    /**
     * Fills a circle whose diameter is the rect width with the accent color at alpha 0x73, then
     * outlines it in the opaque accent. The caller's paint is left in stroke style with the accent
     * color. getThemeColor must give six hex digits, or parseColor fails.
     */
    public final void drawBadge(Canvas canvas, Paint paint, RectF rectF) {
        diameter = rectF.width();
        // The radius is truncated to whole pixels.
        this.radius = (int) (this.diameter / 2.0f);
        this.fillPaint.setDither(true);
        this.fillPaint.setColor(Color.parseColor("#73" + Launcher.instance.getThemeColor()));
        this.fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), this.radius, this.fillPaint);
        // The stroke width scales with size; a 70 px diameter gives a 2 px stroke.
        paint.setStrokeWidth(this.diameter / 35.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + Launcher.instance.getThemeColor()));
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), this.radius, paint);
    }
}
