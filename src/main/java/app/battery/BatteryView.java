/*
 * Draws a battery-shaped gauge: an outline with a terminal nub on the right, four corner
 * triangles, six charge bars that fill from the right by level, a seventh segment that fills only
 * near 100%, and a title and charging caption. updateStatus caches the level and the charging
 * text. It is run by refresh, by refreshTitle and by a BatteryRefreshTask posted once 350 ms after
 * attaching, and those update paths redraw only while attached. The touch listener opens a battery
 * screen on a central tap and forwards long presses, swipes and double taps to the launcher.
 */
package app.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.R;

import app.util.ColorUtils;
import app.util.MathUtils;
import app.events.EventBuilder;
import widgets.RefreshableStyleTarget;
import app.common.AppPrefs;
import app.launcher.ActivityLauncher;
import app.common.GestureListener;

public final class BatteryView extends RelativeLayout implements RefreshableStyleTarget {
   public Context context;
   public int height;
   public int width;
   public boolean attached = false;
   public Path path;
   public Paint paint;
   public TextPaint textPaint;
   public Typeface typeface;
   public String colorHex;
   /**
    * Drawing step, width / 40. A 400x200 view gives a unit of 10, the example used below.
    */
   public int unit;
   public String statusText = "";
   public String titleText = "";
   public float touchY;
   public float touchX;
   /**
    * The bar geometry is recomputed on every draw from width, height and unit.
    */
   public int barTop;
   public int barStartX;
   public int barSpacing;
   /**
    * Whole-number charge level from the last updateStatus; it decides how many bars are filled.
    */
   public int batteryLevel;

   public BatteryView(Context context, int width, int height, String colorHex, Typeface typeface) {
      super(context);
      this.context = context;
      this.colorHex = colorHex;
      // Paints, path, typeface and title are set only when a dimension is non-zero, but the touch
      // listener below is attached either way.
      if (width != 0 || height != 0) {
         this.width = width;
         this.height = height;
         this.typeface = typeface;

         this.invalidate();
         this.unit = width / 40;

         this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
         this.path = new Path();

         this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
         this.textPaint.setTextAlign(Paint.Align.CENTER);
         this.textPaint.setTextSize((float)(width / 8));
         this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

         this.titleText = this.context.getResources().getString(R.string.battery);
      }

      // The anonymous GestureListener captures the constructor's context, width and height, not
      // the fields.
      this.setOnTouchListener(new GestureListener(context) {
         @Override
         public void onTap(MotionEvent event) {
            // GestureListener hands on the down event of a single tap. The bounds
            // use the constructor's width and height; 400x200 accepts x in (100, 300) and y in (50, 150).
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
               BatteryView.this.touchX = event.getX();
               BatteryView.this.touchY = event.getY();
               // Only a touch in the central area opens the battery screen
               if(BatteryView.this.touchX > (float)(width / 4) && BatteryView.this.touchX < (float)(width * 3 / 4) && BatteryView.this.touchY > (float)(height / 4) && BatteryView.this.touchY < (float)(height * 3 / 4)) {
                  // A stored preference chooses between launching the package saved in settings
                  // and the system power-usage screen.
                  if(AppPrefs.getInstance().getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                     ActivityLauncher.launchApp(AppPrefs.getInstance().getString(R.string.pref_key__default_battery_activity_pkg, ""));
                  } else {
                     // FLAG_ACTIVITY_NEW_TASK lets the context start an activity even when it is
                     // not an Activity. The resolveActivity check skips devices that have no
                     // handler, where startActivity would throw.
                     Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     if(context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                     }
                  }
               }

            }
         }

         @Override
         public void onLongPress() {
            // A long press sends a "BATTERY" event tagged "BIND_VIEW" instead of acting locally.
            ActivityLauncher.sendEvent((new EventBuilder()).setName("BATTERY"), "BIND_VIEW");
         }

         @Override
         public void onSwipeUp() {
            // Each swipe direction and the double tap pass a distinct code, 1 to 5, to the
            // launcher's gesture handler.
            Launcher.instance.handleGesture(1);
         }

         @Override
         public void onSwipeRight() {
            Launcher.instance.handleGesture(4);
         }

         @Override
         public void onSwipeDown() {
            Launcher.instance.handleGesture(2);
         }

         @Override
         public void onSwipeLeft() {
            Launcher.instance.handleGesture(3);
         }

         @Override
         public void onDoubleTap() {
            Launcher.instance.handleGesture(5);
         }
      });
   }

   @Override
   public final void setTypeface(Typeface tf) {
      this.typeface = tf;
      if(this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void setColor(String c) {
      this.colorHex = c;
      if(this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void refreshTitle() {
      // Both captions are read again from string resources.
      this.titleText = this.context.getResources().getString(R.string.battery);
      this.updateStatus();
      if(this.attached) {
         this.invalidate();
      }

   }

   @Override
   public final void refresh() {
      this.updateStatus();
      if(this.attached) {
         this.invalidate();
      }

   }

   /**
    * Reads the level from ActivityLauncher and the charging state from the sticky BATTERY_CHANGED
    * broadcast. Registering a null receiver only returns the last such intent and registers
    * nothing, so there is nothing to unregister.
    */
   public final void updateStatus() {
      this.batteryLevel = (int)ActivityLauncher.getBatteryLevel();
      Intent batteryStatus = Launcher.instance.registerReceiver((BroadcastReceiver)null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
      // With no intent, status and plug default to 0, and a missing extra gives -1. Neither value
      // matches a charging constant, so the text falls back to discharging.
      int status = batteryStatus != null?batteryStatus.getIntExtra("status", -1):0;
      boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
      int chargePlug = batteryStatus != null?batteryStatus.getIntExtra("plugged", -1):0;
      boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
      boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
      // A charging status or an AC or USB plug shows charging, so a plugged-in full battery also reads
      // charging.
      if(isCharging || usbCharge || acCharge) {
         this.statusText = this.context.getResources().getString(R.string.charging);
      } else {
         this.statusText = this.context.getResources().getString(R.string.disCharging);
      }

   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The flag is set before the delayed BatteryRefreshTask is posted. That task runs once after
      // 350 ms and skips its update if the view has detached by then.
      this.attached = true;
      (new Handler()).postDelayed(new BatteryRefreshTask(this), 350L);
   }

   @Override
   public final void onDetachedFromWindow() {
      // Clearing the flag makes pending refresh tasks and the setters skip their redraw.
      this.attached = false;
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.textPaint.setColor(-1);
      this.textPaint.setTypeface(this.typeface);
      this.paint.setStrokeWidth((float)(this.unit / 3));
      this.paint.setStyle(Paint.Style.STROKE);
      ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.path.reset();
      // Body in the example: (2,2) to (378,2), down to (378,25), out to the nub tip at (398,45),
      // back to (378,65), down to (378,198), across to (2,198), then closed. The unit/4 inset of 2
      // keeps the 3-pixel stroke inside the view.
      this.path.moveTo((float)(this.unit / 4), (float)(this.unit / 4));
      this.path.lineTo((float)(this.width - this.unit * 2 - this.unit / 4), (float)(this.unit / 4));
      this.path.lineTo((float)(this.width - this.unit * 2 - this.unit / 4), (float)(this.height / 8));
      this.path.lineTo((float)(this.width - this.unit / 4), (float)(this.unit * 2 + this.height / 8));
      this.path.lineTo((float)(this.width - this.unit * 2 - this.unit / 4), (float)(this.unit * 4 + this.height / 8));
      this.path.lineTo((float)(this.width - this.unit * 2 - this.unit / 4), (float)(this.height - this.unit / 4));
      this.path.lineTo((float)(this.unit / 4), (float)(this.height - this.unit / 4));
      this.path.close();
      canvas.drawPath(this.path, this.paint);
      // The body is stroked, filled black, then filled again with a '#66' prefix over the black.
      // The fills cover the inner half of the stroke.
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(Color.parseColor("#000000"));
      canvas.drawPath(this.path, this.paint);
      ColorUtils.applyColor(new StringBuilder("#66"), this.colorHex, this.paint);
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.paint.setStrokeWidth((float)(this.unit / 3));
      this.path.reset();
      // Top-left corner triangle with 3-unit legs: (30,2), (2,2), (2,30) in the example. It is
      // stroked in the base color and filled with a '#80' prefix, and the next three triangles
      // repeat this at the other corners.
      this.path.moveTo((float)(3 * this.unit), (float)(this.unit / 4));
      this.path.lineTo((float)(this.unit / 4), (float)(this.unit / 4));
      this.path.lineTo((float)(this.unit / 4), (float)(3 * this.unit));
      this.path.close();
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      ColorUtils.applyColor(new StringBuilder("#80"), this.colorHex, this.paint);
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.path.reset();
      this.path.moveTo((float)(3 * this.unit), (float)(this.height - this.unit / 4));
      this.path.lineTo((float)(this.unit / 4), (float)(this.height - this.unit / 4));
      this.path.lineTo((float)(this.unit / 4), (float)(this.height - 3 * this.unit));
      this.path.close();
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      ColorUtils.applyColor(new StringBuilder("#80"), this.colorHex, this.paint);
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.path.reset();
      // The right-hand triangles sit against the body's right edge at width - 2*unit - unit/4,
      // which is 378, not at the nub. Their other vertex is at width - 5*unit, which is 350.
      this.path.moveTo((float)(this.width - 5 * this.unit), (float)(this.unit / 4));
      this.path.lineTo((float)(this.width - this.unit / 4 - 2 * this.unit), (float)(this.unit / 4));
      this.path.lineTo((float)(this.width - this.unit / 4 - 2 * this.unit), (float)(3 * this.unit));
      this.path.close();
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      ColorUtils.applyColor(new StringBuilder("#80"), this.colorHex, this.paint);
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.path.reset();
      this.path.moveTo((float)(this.width - 5 * this.unit), (float)(this.height - this.unit / 4));
      this.path.lineTo((float)(this.width - this.unit / 4 - 2 * this.unit), (float)(this.height - this.unit / 4));
      this.path.lineTo((float)(this.width - this.unit / 4 - 2 * this.unit), (float)(this.height - 3 * this.unit));
      this.path.close();
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      ColorUtils.applyColor(new StringBuilder("#80"), this.colorHex, this.paint);
      canvas.drawPath(this.path, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.path.reset();
      this.path.moveTo((float)this.width, (float)(this.unit / 4));
      this.path.lineTo((float)(this.width - 2 * this.unit - this.unit / 4), (float)(this.unit / 4));
      this.path.lineTo((float)(this.width - 2 * this.unit - this.unit / 4), (float)(this.height / 8));
      this.paint.setStrokeWidth((float)(this.unit / 3));
      this.paint.setStyle(Paint.Style.STROKE);
      ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
      // Example: spacing 40, start 340, top 66 + 6 = 72, so each bar runs from y=72 to height -
      // barTop = 128.
      this.barSpacing = this.width / 10;
      this.barStartX = this.width * 3 / 4 + 4 * this.unit;
      this.barTop = this.height / 3 + this.height / 30;

      int i;
      // Six empty bar outlines. Bar i spans barStartX-3*unit-i*barSpacing to
      // barStartX-unit-i*barSpacing, so bar 0 covers x 310 to 330 next to the nub and bar 5 covers
      // 110 to 130.
      for(i = 0; i < 6; ++i) {
         this.path.reset();
         this.path.moveTo((float)(this.barStartX - this.unit - i * this.barSpacing), (float)this.barTop);
         this.path.lineTo((float)(this.barStartX - 3 * this.unit - i * this.barSpacing), (float)this.barTop);
         this.path.lineTo((float)(this.barStartX - 3 * this.unit - i * this.barSpacing), (float)(this.height - this.barTop));
         this.path.lineTo((float)(this.barStartX - this.unit - i * this.barSpacing), (float)(this.height - this.barTop));
         this.path.lineTo((float)(this.barStartX - this.unit - i * this.barSpacing), (float)this.barTop);
         this.path.close();
         canvas.drawPath(this.path, this.paint);
      }

      this.paint.setStyle(Paint.Style.FILL);
      ColorUtils.applyColor(new StringBuilder("#BF"), this.colorHex, this.paint);
      // Number of filled bars for the current charge level
      int filledBars = 0;
      // Below 5 no bar fills. Otherwise the thresholds give 1 bar for 5-19, 2 for 20-37, 3 for
      // 38-51, 4 for 52-64, 5 for 65-79 and 6 for 80-90.
      if(this.batteryLevel >= 5) {
         if(this.batteryLevel < 20) {
            filledBars = 1;
         } else if(this.batteryLevel < 38) {
            filledBars = 2;
         } else if(this.batteryLevel < 52) {
            filledBars = 3;
         } else if(this.batteryLevel < 65) {
            filledBars = 4;
         } else if(this.batteryLevel < 80) {
            filledBars = 5;
         } else if(this.batteryLevel <= 90) {
            filledBars = 6;
         }
      }

      // Levels above 90 fall through the chain above and are set to all six bars here.
      if(this.batteryLevel > 90) {
         filledBars = 6;
      }

      // Filling starts at bar 0 beside the nub and grows leftward. A level of 45 fills bars 0 to
      // 2, x 230 to 330 in the example.
      for(int bar = 0; bar < filledBars; ++bar) {
         this.path.reset();
         this.path.moveTo((float)(this.barStartX - this.unit - bar * this.barSpacing), (float)this.barTop);
         this.path.lineTo((float)(this.barStartX - 3 * this.unit - bar * this.barSpacing), (float)this.barTop);
         this.path.lineTo((float)(this.barStartX - 3 * this.unit - bar * this.barSpacing), (float)(this.height - this.barTop));
         this.path.lineTo((float)(this.barStartX - this.unit - bar * this.barSpacing), (float)(this.height - this.barTop));
         this.path.lineTo((float)(this.barStartX - this.unit - bar * this.barSpacing), (float)this.barTop);
         this.path.close();
         canvas.drawPath(this.path, this.paint);
      }

      this.paint.setStyle(Paint.Style.STROKE);
      ColorUtils.applyColor(new StringBuilder("#"), this.colorHex, this.paint);
      this.path.reset();
      // A seventh segment at index 6, x 70 to 90 in the example, starts lower than the bars, at
      // 5*barTop/4 = 90. Its bottom comes from MathUtils.scaleOffset.
      this.path.moveTo((float)(this.barStartX - this.unit - 6 * this.barSpacing), (float)(5 * this.barTop / 4));
      this.path.lineTo((float)(this.barStartX - 3 * this.unit - 6 * this.barSpacing), (float)(5 * this.barTop / 4));
      this.path.lineTo((float)(this.barStartX - 3 * this.unit - 6 * this.barSpacing), (float)(MathUtils.scaleOffset(this.barTop, 5, 4, this.height)));
      this.path.lineTo((float)(this.barStartX - this.unit - 6 * this.barSpacing), (float)(MathUtils.scaleOffset(this.barTop, 5, 4, this.height)));
      this.path.lineTo((float)(this.barStartX - this.unit - 6 * this.barSpacing), (float)(5 * this.barTop / 4));
      this.path.close();
      canvas.drawPath(this.path, this.paint);
      // The last segment is filled only when the battery is almost full
      if(this.batteryLevel >= 98) {
         this.paint.setStyle(Paint.Style.FILL);
         ColorUtils.applyColor(new StringBuilder("#BF"), this.colorHex, this.paint);
         canvas.drawPath(this.path, this.paint);
      }

      // Both captions are centred on width/2, with baselines at height/5 and 3*height/4 +
      // height/9, which are 40 and 172 for a height of 200.
      canvas.drawText(this.titleText, (float)(this.width / 2), (float)(this.height / 5), this.textPaint);
      canvas.drawText(this.statusText, (float)(this.width / 2), (float)(3 * this.height / 4 + this.height / 9), this.textPaint);
   }
}
