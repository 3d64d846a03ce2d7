/*
 * Shows a themed panel with three text lines for the Wi-Fi, Bluetooth and airplane-mode state, and
 * turns taps on it into launches of the matching system settings screen. Status text arrives in
 * two ways: StatusListener callbacks set single lines, and readRadioStates rebuilds all three from
 * ActivityLauncher, first through a StatusRefresher posted 350 ms after attach. Every setter
 * stores its value and calls invalidate only while the attached flag is set, which the attach and
 * detach callbacks maintain. Other gestures pass fixed codes to Launcher.instance.handleGesture,
 * and a long press scales down the home view.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.R;

import app.util.ColorUtils;
import listeners.StatusListener;
import app.launcher.ActivityLauncher;
import common.AnimationState;
import app.common.GestureListener;

public final class StatusToggleView extends RelativeLayout implements StatusListener {
	/**
	 * One paint serves every shape, so its style, width and colour are set again before each shape
	 * is drawn.
	 */
	public final Paint paint;
	public TextPaint textPaint;
	/**
	 * Reused for each outline shape and reset before each one.
	 */
	public final Path iconPath;
	public Path wifiPath;
	public Path bluetoothPath;
	public Path flightModePath;
	public Typeface typeface;
	public int viewWidth;
	public int viewHeight;
	/**
	 * Base length for the outline and the corner marks: width/40, so a width of 400 gives 10.
	 */
	public int iconUnit;
	public String themeKey;
	public float touchX;
	public float touchY;
	/**
	 * The three status lines start empty, so no status text shows until a setter or
	 * readRadioStates fills them.
	 */
	public String wifiStatus = "";
	public String bluetoothStatus = "";
    public String flightModeStatus = "";
    public boolean attached = false;
    public Context context;

    public StatusToggleView(Context context, int width, int height, Typeface typeface, String themeKey) {
        super(context);
        this.context = context;
        this.themeKey = themeKey;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.iconPath = new Path();

        // With both sizes zero, the text paint and the baseline paths stay null.
        if (!(width == 0 && height == 0)) {
            this.viewWidth = width;
            this.viewHeight = height;
            this.typeface = typeface;
            this.iconUnit = width/40;
            this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textPaint.setColor(Color.WHITE);
            // Text size is a twelfth of the width; for 480 wide it is 40.
            this.textPaint.setTextSize(width/12);
            this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Each status line is drawn along a horizontal baseline from x = 3 * iconUnit to width
            // - iconUnit, at a quarter, eleven twentieths and six sevenths of the height; for
            // height 400 the baselines sit at y = 100, 220 and 343.
            this.wifiPath = new Path();
            this.wifiPath.moveTo(iconUnit * 3, height/4);
            this.wifiPath.lineTo(width - iconUnit, height/4);
            this.bluetoothPath = new Path();
            this.bluetoothPath.moveTo(iconUnit * 3, height * 11/20);
            this.bluetoothPath.lineTo(width - iconUnit, height * 11/20);
            this.flightModePath = new Path();
            this.flightModePath.moveTo(iconUnit * 3, height - height/7);
            this.flightModePath.lineTo(width - iconUnit, height - height/7);
        }

        // The anonymous listener uses the constructor's width and height, not the fields, for its
        // hit tests.
        setOnTouchListener(new GestureListener(context) {

            @Override
            public final void onDoubleTap() {
                // Apart from tap and long press, each gesture only forwards a fixed code to the
                // launcher: double tap sends 5 and the four swipes send 1 to 4.
                Launcher.instance.handleGesture(5);
            }

            @Override
            public final void onTap(MotionEvent event) {
                // Only the press itself is acted on, so one tap opens at most one settings screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = event.getX();
                    touchY = event.getY();

                    // Top third opens Wi-Fi settings, middle third Bluetooth settings, the rest airplane mode settings
                    if (touchX > 0 && touchX < width && touchY > 0 && touchY < height/3) {
                        try {
                            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The activity starts only if the package manager resolves a handler
                            // for the intent, and any exception is swallowed, so a missing
                            // settings screen makes the tap do nothing.
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null)
                                Launcher.instance.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    } else if (touchX > 0 && touchX < width && touchY > height/3 && touchY < height * 2/3) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null)
                                Launcher.instance.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    } else {
                        try {
                            Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null)
                                Launcher.instance.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            @Override
            public final void onLongPress() {
                // The shared scaledDown flag makes this act once: it scales the home view from 1.0
                // to 0.8 and stays set, so later long presses skip the scaling while it remains
                // true.
                if (!AnimationState.scaledDown) {
                    Launcher.animateScale(Launcher.instance.homeView, 1.0F, 0.8F, true);
                    AnimationState.scaledDown = true;
                }
            }

            @Override
            public final void onSwipeUp() {
                Launcher.instance.handleGesture(1);
            }

            @Override
            public final void onSwipeRight() {
                Launcher.instance.handleGesture(4);
            }

            @Override
            public final void onSwipeDown() {
                Launcher.instance.handleGesture(2);
            }

            @Override
            public final void onSwipeLeft() {
                Launcher.instance.handleGesture(3);
            }

        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The first full status read waits 350 ms and runs on the looper of the thread attaching
        // the view; StatusRefresher skips it if the view was detached in the meantime.
        new Handler().postDelayed(new StatusRefresher(this),350);
    }

    @Override
    public final void onDetachedFromWindow() {
        // The flag is cleared before the parent callback, so a pending refresher sees the view as
        // detached.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The typeface is applied again on each draw, so a later setTypeface shows on the next
        // invalidate.
        textPaint.setTypeface(this.typeface);

        paint.setStrokeWidth(this.iconUnit/3);
        paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), this.themeKey, paint);
        // The outline runs along the top from x = 2.25 * iconUnit, down the right edge, back along
        // the bottom, then up the left side with a pointed tab reaching out to x = iconUnit/4 near
        // the bottom before it closes; for iconUnit 10 and height 400 the tab tip sits at (2,
        // 340).
        iconPath.reset();
        iconPath.moveTo(this.iconUnit * 2 + this.iconUnit/4, this.iconUnit/4);
        iconPath.lineTo(this.viewWidth - this.iconUnit/4, this.iconUnit/4);
        iconPath.lineTo(this.viewWidth - this.iconUnit/4,this.viewHeight - this.viewHeight/3 + this.iconUnit/2);
        iconPath.lineTo(this.viewWidth - this.iconUnit/4,this.viewHeight - this.viewHeight/4 - this.iconUnit/2);
        iconPath.lineTo(this.viewWidth - this.iconUnit/4, this.viewHeight - this.viewHeight/4 + this.iconUnit/2);
        iconPath.lineTo(this.viewWidth - this.iconUnit/4, this.viewHeight - this.iconUnit/4);
        iconPath.lineTo(this.iconUnit * 2 + this.iconUnit/4, this.viewHeight - this.iconUnit/4);
        iconPath.lineTo(this.iconUnit/4 + this.iconUnit * 2,this.viewHeight - this.viewHeight/10);
        iconPath.lineTo(this.iconUnit/4, this.viewHeight - this.viewHeight/10 - this.iconUnit * 2);
        iconPath.lineTo(this.iconUnit/4 + this.iconUnit * 2,this.viewHeight - this.viewHeight/10 - this.iconUnit * 4);
        iconPath.close();
        // The outline is stroked in the theme colour first. The same shape is then filled black
        // and filled again with the theme key under a "#66" prefix, with the black pass lying
        // beneath. Filling after stroking covers the inner half of the stroke line.
        canvas.drawPath(iconPath, paint);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor("#000000"));
        canvas.drawPath(iconPath, paint);
        ColorUtils.applyColor(new StringBuilder("#66"), this.themeKey, paint);
        canvas.drawPath(iconPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), this.themeKey, paint);

        paint.setStrokeWidth(this.iconUnit/3);
        // Four small right triangles mark the corners, with legs a few iconUnits long. Each is
        // stroked under the plain "#" prefix and then filled under a "#80" prefix. Style and
        // colour are set again before each triangle because the previous fill leaves the paint in
        // fill mode.
        iconPath.reset();
        iconPath.moveTo(this.iconUnit * 5, this.iconUnit/4);
        iconPath.lineTo(this.iconUnit * 2 + this.iconUnit/4, this.iconUnit/4);
        iconPath.lineTo(this.iconUnit * 2 + this.iconUnit/4, this.iconUnit * 3);
        iconPath.close();
        canvas.drawPath(iconPath, paint);
        paint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), this.themeKey, paint);
        canvas.drawPath(iconPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), this.themeKey, paint);
        iconPath.reset();
        // Bottom-left mark, the top-left one mirrored about the horizontal middle.
        iconPath.moveTo(this.iconUnit * 5, this.viewHeight - this.iconUnit/4);
        iconPath.lineTo(this.iconUnit * 2 + this.iconUnit/4, this.viewHeight - this.iconUnit/4);
        iconPath.lineTo(this.iconUnit * 2 + this.iconUnit/4, this.viewHeight - this.iconUnit * 3);
        iconPath.close();
        canvas.drawPath(iconPath, paint);
        paint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), this.themeKey, paint);
        canvas.drawPath(iconPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), this.themeKey, paint);
        iconPath.reset();
        // Top-right and bottom-right marks follow, each against the right edge.
        iconPath.moveTo(this.viewWidth - this.iconUnit * 3, this.iconUnit/4);
        iconPath.lineTo(this.viewWidth - this.iconUnit/4, this.iconUnit/4);
        iconPath.lineTo(this.viewWidth - this.iconUnit/4, this.iconUnit * 3);
        iconPath.close();
        canvas.drawPath(iconPath, paint);
        paint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), this.themeKey, paint);
        canvas.drawPath(iconPath, paint);

        paint.setStyle(Paint.Style.STROKE);
        ColorUtils.applyColor(new StringBuilder("#"), this.themeKey, paint);
        iconPath.reset();
        iconPath.moveTo(this.viewWidth - this.iconUnit * 3, this.viewHeight - this.iconUnit/4);
        iconPath.lineTo(this.viewWidth - this.iconUnit/4, this.viewHeight - this.iconUnit/4);
        iconPath.lineTo(this.viewWidth - this.iconUnit/4, this.viewHeight - this.iconUnit * 3);
        iconPath.close();
        canvas.drawPath(iconPath, paint);
        paint.setStyle(Paint.Style.FILL);
        ColorUtils.applyColor(new StringBuilder("#80"), this.themeKey, paint);
        canvas.drawPath(iconPath, paint);
        
	   	// Text is drawn last so it lies on top of the fills; with zero offsets, each line starts
	   	// at the left end of its baseline path.
	   	canvas.drawTextOnPath(wifiStatus, wifiPath, 0, 0, textPaint);
	   	canvas.drawTextOnPath(bluetoothStatus, bluetoothPath, 0, 0, textPaint);
	   	canvas.drawTextOnPath(flightModeStatus, flightModePath, 0, 0, textPaint);
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (attached)
            invalidate();
    }

    @Override
    public final void reset() {
        //Empty method
    }

    @Override
    public final void setThemeKey(String themeKey) {
        this.themeKey = themeKey;
        if (attached)
            invalidate();
    }

    /**
     * Unlike StatusRefresher, this reads the states even while detached; only the redraw waits for
     * attachment.
     */
    @Override
    public final void refreshStatus() {
        readRadioStates();
        if (attached)
            invalidate();
    }

    @Override
    public final void setFlightModeState(boolean enabled) {
        // Each line is built as the localized label, " : ", then the localized on or off word.
        if (enabled)
            this.flightModeStatus = context.getResources().getString(R.string.flightMode) + " : " + context.getResources().getString(R.string.on);
        else
            this.flightModeStatus = context.getResources().getString(R.string.flightMode) + " : " + context.getResources().getString(R.string.off);
        if (attached)
            invalidate();
    }

    @Override
    public final void setWifiState(boolean enabled) {
        if (enabled)
            this.wifiStatus = context.getResources().getString(R.string.wifi) + " : " + context.getResources().getString(R.string.on);
        else
            this.wifiStatus = context.getResources().getString(R.string.wifi) + " : " + context.getResources().getString(R.string.off);
        
        if (attached)
            invalidate();
    }

    @Override
    public final void setBluetoothState(boolean enabled) {
        if (enabled)
            this.bluetoothStatus = context.getResources().getString(R.string.bluetooth) + " : " + context.getResources().getString(R.string.on);
        else
            this.bluetoothStatus = context.getResources().getString(R.string.bluetooth) + " : " + context.getResources().getString(R.string.off);
        
        if (attached)
            invalidate();
    }

    /**
     * Builds all three lines from ActivityLauncher's current states. The Wi-Fi and Bluetooth lines
     * first get the raw result appended to the label, but the later branches replace both, so each
     * stored line ends with the on or off resource text. No invalidate happens here; callers
     * request the redraw.
     */
    public final void readRadioStates() {
        this.wifiStatus = context.getResources().getString(R.string.wifi) + " : " + ActivityLauncher.isWifiEnabled();
        this.bluetoothStatus = context.getResources().getString(R.string.bluetooth) + " : " + ActivityLauncher.isBluetoothEnabled();
        if (ActivityLauncher.isAirplaneModeOn())
            this.flightModeStatus = context.getResources().getString(R.string.flightMode) + " : " + context.getResources().getString(R.string.on);
        else
            this.flightModeStatus = context.getResources().getString(R.string.flightMode) + " : " + context.getResources().getString(R.string.off);
        
        if (ActivityLauncher.isBluetoothEnabled())
            this.bluetoothStatus = context.getResources().getString(R.string.bluetooth) + " : " + context.getResources().getString(R.string.on);
        else
            this.bluetoothStatus =context.getResources().getString(R.string.bluetooth) + " : " + context.getResources().getString(R.string.off);

        if (ActivityLauncher.isWifiEnabled())
            this.wifiStatus = context.getResources().getString(R.string.wifi) + " : " + context.getResources().getString(R.string.on);
        else
            this.wifiStatus = context.getResources().getString(R.string.wifi) + " : " + context.getResources().getString(R.string.off);
    }
}
