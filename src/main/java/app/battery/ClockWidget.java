/*
 * Draws a rectangle outline in a configurable colour with the current time written across it, and
 * turns touches on the view into launcher actions. updateTime rebuilds timeText and amPm from a
 * fresh Calendar. onTick, onRefresh and a ClockTicker posted on attach all call it, and then
 * invalidate so that onDraw paints the new text. The attached flag is set in onAttachedToWindow
 * and cleared in onDetachedFromWindow, and every redraw path checks it first. The constructor
 * creates the paint, path and margin only when a size is passed, and onDraw uses them.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.R;

import java.util.Calendar;

import app.util.ColorUtils;
import app.events.EventBuilder;
import widgets.WidgetStyleListener;
import app.launcher.ActivityLauncher;
import app.common.AppPrefs;
import app.common.GestureListener;

public final class ClockWidget extends RelativeLayout implements WidgetStyleListener {
    public Context context;
    public int width;
    public int height;
    public int margin;
    public Typeface typeface;
    public Paint paint;
    public Path path;

    public Calendar calendar;
    public String timeFormat = "";
    public String timeText = "";
    public String amPm = "";             //am or pm
    public boolean attached = false;
    public float touchX;
    public float touchY;

    public String colorHex;

    public ClockWidget(Context context, int width, int height, String colorHex, Typeface typeface) {
        super(context);
        this.context = context;
        this.colorHex = colorHex;
        calendar = Calendar.getInstance();

        // The drawing objects are built when at least one dimension is nonzero; otherwise paint
        // and path stay null.
        if (width != 0 || height != 0) {
            this.width = width;
            this.height = height;
            this.typeface = typeface;

            // The margin scales with width; for example, a width of 350 gives a margin of 10
            // pixels.
            margin = width / 35;

            int inset = height / 14;

            path = new Path();

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            // Integer division sets the text size, so a width of 300 gives 50-pixel text.
            paint.setTextSize(width / 6);
        }

        // A long press sends a "CLOCK" event tagged "BIND_VIEW". Swipes and double taps are passed
        // to Launcher.handleGesture, each with its own fixed code.
        setOnTouchListener(new GestureListener(context) {
            @Override
            public void onLongPress() {
                EventBuilder builder = new EventBuilder().setName("CLOCK");
                ActivityLauncher.sendEvent(builder, "BIND_VIEW");
            }

            @Override
            public void onTap(MotionEvent ev) {
                // Only ACTION_DOWN is handled; every other action is ignored.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchX = ev.getX();
                        touchY = ev.getY();

                        // only react to touches inside the widget bounds
                        if (touchX <= 0 || touchX >= width) return;
                        // The bounds are exclusive, so a touch exactly on an edge (x of 0 or x
                        // equal to width) is dropped.
                        if (touchY <= 0 || touchY >= height) return;

                        // If the user picked a custom clock app, the package name stored in prefs
                        // is launched, defaulting to an empty string. The return skips the default
                        // clock.
                        if (AppPrefs.getInstance().useCustomClockApp()) {
                            String pkg = AppPrefs.getInstance().getString(R.string.pref_key__default_clock_activity_pkg, "");
                            ActivityLauncher.launchApp(pkg);
                            return;
                        }

                        ActivityLauncher.openClockApp(context);
                        break;
                    }
                }
            }

            @Override
            public void onSwipeUp() {
                Launcher.instance.handleGesture(5);
            }

            @Override
            public void onSwipeDown() {
                Launcher.instance.handleGesture(1);
            }

            @Override
            public void onSwipeLeft() {
                Launcher.instance.handleGesture(4);
            }

            @Override
            public void onSwipeRight() {
                Launcher.instance.handleGesture(2);
            }

            @Override
            public void onDoubleTap() {
                Launcher.instance.handleGesture(3);
            }
        });
    }

    public void updateTime() {
        // A new Calendar is fetched on each call because the one created in the constructor holds
        // the time of construction.
        calendar = Calendar.getInstance();
        // The device's 24-hour setting is read on every call, so a change to it shows up at the
        // next update. For example, at 14:05 a 12-hour device gets "02:05" plus the AM/PM marker,
        // and a 24-hour device gets "14:05" with an empty marker.
        if (DateFormat.is24HourFormat(context)) {
            timeFormat = "HH:mm";
            amPm = "";
        } else {
            timeFormat = "hh:mm";
            amPm = (String) DateFormat.format("aa", calendar);
        }

        timeText = (String) DateFormat.format(timeFormat, calendar);
    }

    @Override
    public void onTick() {
        // The text is always refreshed, but a redraw is requested only while the view is attached.
        updateTime();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onRefresh() {
        updateTime();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onColorChanged(String colorHex) {
        // The new colour is stored here and applied to the paint in onDraw.
        this.colorHex = colorHex;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The ticker runs once, 350 ms after attach, and checks attached itself when it runs. A
        // detach within that delay therefore skips the redraw.
        new Handler().postDelayed(new ClockTicker(this), 350);
    }

    @Override
    public void onDetachedFromWindow() {
        // The flag is cleared before super so that later callbacks and pending tickers stop
        // invalidating.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw square 
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is a quarter of the margin in integer math, so a margin of 10 gives a
        // 2-pixel stroke.
        paint.setStrokeWidth(margin / 4);

        // The colour is reapplied on every draw because the same paint is later set to white for
        // the text.
        ColorUtils.applyColor(new StringBuilder("#"), colorHex, paint);

        path.reset();
        // The path traces a rectangle inset by margin on each side. For 350x200 with a margin of
        // 10, the corners run from (10,10) to (340,190).
        path.moveTo(margin, margin);
        path.lineTo(width - margin, margin);
        path.lineTo(width - margin, height - margin);
        path.lineTo(margin, height - margin);
        path.close();
        canvas.drawPath(path, paint);          

        //draw time on square
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTypeface(typeface);
        paint.setColor(Color.WHITE);

        path.reset();
        // The baseline spans the full width at two-thirds of the height; a height of 200 gives y =
        // 133. Centre alignment places the text at the middle of this line.
        path.moveTo(0, 2 * height / 3);
        path.lineTo(width, 2 * height / 3);
        // In 24-hour mode amPm is empty, so the drawn string ends in a trailing space.
        canvas.drawTextOnPath(timeText + " " + amPm, path, 0, 0, paint);
    }
}
