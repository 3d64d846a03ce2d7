/*
 * Shows the battery level as a whole-number percentage, centred horizontally in the size given at
 * construction. The level is cached in level. A PercentRefreshTask posted 350 ms after attaching
 * fills it once, and refresh reads it again later; both redraw only while attached. setTypeface
 * swaps the font for the next draw, while setColor and refreshTitle do nothing.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.lw.highstylelauncher2.R;

import widgets.RefreshableStyleTarget;
import app.theme.FontListener;
import app.launcher.ActivityLauncher;

public final class BatteryPercentView extends RelativeLayout implements RefreshableStyleTarget, FontListener {
   public Paint paint;
   public Typeface typeface;
   public int width;
   public int height;
   public int unit;
   public float level = 0.0F;
   public boolean attached = false;

   public BatteryPercentView(Context context, int width, int height, Typeface typeface) {
      super(context);
      if (width == 0 && height == 0) {
         return;
      }

      this.width = width;
      this.height = height;
      this.typeface = typeface;
      // A width of 400 gives a unit of 10 and a text size of 10 + 100 = 110.
      this.unit = width / 40;
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.paint.setTextAlign(Paint.Align.CENTER);
      this.paint.setColor(-1);
      this.paint.setTextSize((float)(this.unit + width / 4));
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      Drawable icon = this.getResources().getDrawable(R.drawable.battery_discharge_90degree_rotated);
      icon.setBounds(width / 2 - width / 4, height / 2 - width / 4, width / 2 + width / 4, height / 2 + width / 4);
   }

   @Override
   public final void setTypeface(Typeface tf) {
      this.typeface = tf;
      if(this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void refresh() {
      this.level = ActivityLauncher.getBatteryLevel();
      if(this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The delayed read posted next gives the view a level soon after attaching; the task itself
      // checks that the view is still attached before using it.
      this.attached = true;
      (new Handler()).postDelayed(new PercentRefreshTask(this), 350L);
   }

   @Override
   public final void onDetachedFromWindow() {
      this.attached = false;
      super.onDetachedFromWindow();
   }

   @Override
   public final void setColor(String color) {
   }

   @Override
   public final void refreshTitle() {
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.paint.setTypeface(this.typeface);
      // The cast truncates, so a level of 57.8 prints as "57%". The baseline sits 2 units above
      // two thirds of the height.
      canvas.drawText((int)this.level + "%", (float)(this.width / 2), (float)(this.height * 2 / 3 - this.unit * 2), this.paint);
   }
}
