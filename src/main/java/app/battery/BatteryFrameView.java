/*
 * Draws a decorative frame sized from the width and height passed in: a faint grid, then a notched
 * outline that is stroked and filled, then two thick accent strokes at its top-left and
 * bottom-right corners. Every coordinate is a multiple of unit, one thirtieth of the width.
 * setColor swaps the color used by every layer and redraws only while attached, a flag that the
 * attach and detach callbacks keep. The typeface and title hooks do nothing.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.util.ColorUtils;
import app.theme.FontListener;

public final class BatteryFrameView extends RelativeLayout implements FontListener {
   public int height;
   public int width;
   public Paint paint;
   public Path path;
   public boolean attached = false;
   public String color;
   public int unit;

   public BatteryFrameView(Context context, int width, int height, String color) {
      super(context);
      this.color = color;
      // A 0x0 size leaves path and paint unset.
      if(width != 0 || height != 0) {
         this.width = width;
         this.height = height;
         // Integer division: a width of 300 gives a unit of 10, the example used below.
         this.unit = width / 30;
         this.path = new Path();
         this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      }
   }

   @Override
   public final void setTypeface(Typeface tf) {
   }

   @Override
   public final void setColor(String c) {
      this.color = c;
      if(this.attached) {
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
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Grid color: the stored color with a '#40' prefix, passed together with the paint to
      // ColorUtils.applyColor.
      ColorUtils.applyColor(new StringBuilder("#40"), this.color, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth((float)(this.unit / 6));

      // Background grid: horizontal lines first, then vertical ones
      int i;
      // With height 150 and unit 10, i takes 30, 60 and 90 and stops before 120. The first row
      // runs from 3*unit to width-3*unit; later rows run from unit to width-unit.
      for(i = 3 * this.unit; i < this.height - 3 * this.unit; i += 3 * this.unit) {
         if(i == 3 * this.unit) {
            canvas.drawLine((float)(3 * this.unit), (float)i, (float)(this.width - 3 * this.unit), (float)i, this.paint);
         } else if(i == this.height - 3 * this.unit) {
            canvas.drawLine((float)(3 * this.unit), (float)i, (float)(this.width - 3 * this.unit), (float)i, this.paint);
         } else {
            canvas.drawLine((float)this.unit, (float)i, (float)(this.width - this.unit), (float)i, this.paint);
         }
      }

      // Columns step by 3*unit + unit/2, which is 35 here. For a width of 300, x is 30, 65, ...
      // 275, and each line runs from y=2*unit to height-2*unit.
      for(i = 3 * this.unit; i < this.width - 2 * this.unit; i = i + 3 * this.unit + this.unit / 2) {
         canvas.drawLine((float)i, (float)(2 * this.unit), (float)i, (float)(this.height - 2 * this.unit), this.paint);
      }

      ColorUtils.applyColor(new StringBuilder("#"), this.color, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth((float)(this.unit / 5));
      this.path.reset();
      // Outline: it steps in from the left edge 5 units down, rises to the top at 2*unit, runs
      // across and slants down at the top-right, then repeats the same shape mirrored along the
      // bottom and returns to the start.
      this.path.moveTo((float)this.unit, (float)(5 * this.unit));
      this.path.lineTo((float)(3 * this.unit), (float)(5 * this.unit));
      this.path.lineTo((float)(3 * this.unit), (float)(2 * this.unit));
      this.path.lineTo((float)(this.width - 3 * this.unit), (float)(2 * this.unit));
      this.path.lineTo((float)(this.width - this.unit), (float)(5 * this.unit));
      this.path.lineTo((float)(this.width - this.unit), (float)(this.height - 5 * this.unit));
      this.path.lineTo((float)(this.width - 3 * this.unit), (float)(this.height - 5 * this.unit));
      this.path.lineTo((float)(this.width - 3 * this.unit), (float)(this.height - 2 * this.unit));
      this.path.lineTo((float)(3 * this.unit), (float)(this.height - 2 * this.unit));
      this.path.lineTo((float)this.unit, (float)(this.height - 5 * this.unit));
      this.path.lineTo((float)this.unit, (float)(5 * this.unit));
      canvas.drawPath(this.path, this.paint);
      // The same outline is drawn again as fill and stroke with a '#4D' prefix, still at the
      // stroke width of unit/5.
      ColorUtils.applyColor(new StringBuilder("#4D"), this.color, this.paint);
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      canvas.drawPath(this.path, this.paint);
      ColorUtils.applyColor(new StringBuilder("#"), this.color, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth((float)(this.unit / 2));
      this.path.reset();
      // Thick accents, unit/2 wide: this one retraces the outline's top-left steps and runs along
      // the top to width/3, which is x=100 for a width of 300.
      this.path.moveTo((float)this.unit, (float)(5 * this.unit));
      this.path.lineTo((float)(3 * this.unit), (float)(5 * this.unit));
      this.path.lineTo((float)(3 * this.unit), (float)(2 * this.unit));
      this.path.lineTo((float)(this.width / 3), (float)(2 * this.unit));
      canvas.drawPath(this.path, this.paint);
      this.path.reset();
      // This accent mirrors the first at the bottom-right and ends at width - width/3, which is
      // x=200.
      this.path.moveTo((float)(this.width - this.unit), (float)(this.height - 5 * this.unit));
      this.path.lineTo((float)(this.width - 3 * this.unit), (float)(this.height - 5 * this.unit));
      this.path.lineTo((float)(this.width - 3 * this.unit), (float)(this.height - 2 * this.unit));
      this.path.lineTo((float)(this.width - this.width / 3), (float)(this.height - 2 * this.unit));
      canvas.drawPath(this.path, this.paint);
   }

   @Override
   public final void refreshTitle() {
   }
}
