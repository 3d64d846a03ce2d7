/*
 * Routes gestures on the clock view. A tap inside the view's bounds opens a clock app. A long
 * press sends a CLOCK event. Each swipe and the double tap pass their own numeric code to the
 * launcher's gesture handler. The tap position is written into the ClockView's touchX and touchY
 * fields before the bounds test.
 */
package app.battery;

import android.content.Context;
import android.view.MotionEvent;

import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.R;

import app.launcher.ActivityLauncher;
import app.common.AppPrefs;
import app.common.GestureListener;
import app.events.EventBuilder;

public final class ClockTouchListener extends GestureListener {

	public final int width, height;
	public final Context context;
	public final ClockView clockView;

	/**
	 * width and height are the tap bounds. The first context goes to the gesture base class, and
	 * the last one is kept for opening the clock app.
	 */
	public ClockTouchListener(ClockView clockView, Context context, int width, int height, Context context1) {
		super(context);
		this.clockView = clockView;
		
		this.width = width;
		this.height = height;
		this.context = context1;
	}

	// Opens the clock app when a tap lands inside the view
	@Override
	public final void onTap(MotionEvent event) {
		// Only the down action is handled, so one tap records one position.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			clockView.touchX = event.getX();
			clockView.touchY = event.getY();

			// The bounds are exclusive on every edge. With width 300, x = 0 or x = 300 is ignored,
			// while x = 150 passes.
			if ((clockView.touchX > 0 && clockView.touchX < width) && (clockView.touchY > 0 && clockView.touchY < height)) {
				// If the preference is set, the package saved under the default-clock key is
				// launched, with an empty string when none is saved. Otherwise openClockApp gets
				// the kept context.
				if (AppPrefs.getInstance().useCustomClockApp())
					ActivityLauncher.launchApp(AppPrefs.getInstance().getString(R.string.pref_key__default_clock_activity_pkg, ""));
				else
					ActivityLauncher.openClockApp(context);
			}
		}
	}

	@Override
	public final void onLongPress() {
		ActivityLauncher.sendEvent(new EventBuilder().setName("CLOCK"), "BIND_VIEW");
	}

	@Override
	public final void onSwipeLeft() {
		Launcher.instance.handleGesture(2);
	}

	@Override
	public final void onDoubleTap() {
		Launcher.instance.handleGesture(3);
	}

	@Override
	public final void onSwipeDown() {
		Launcher.instance.handleGesture(4);
	}

	@Override
	public final void onSwipeRight() {
		Launcher.instance.handleGesture(1);
	}

	@Override
	public final void onSwipeUp() {
		Launcher.instance.handleGesture(5);

	}

}
