package app.battery;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.events.EventBuilder;
import app.launcher.ActivityLauncher;
import app.model.AppInfo;
import app.common.AppPrefs;
import app.common.GestureListener;

/**
 * Routes touches on a CalendarView. A tap inside the view opens a calendar app, a long press
 * posts a bind event, and swipes and double taps go to Launcher gesture codes.
 */
public final class CalendarTouchListener extends GestureListener {
    public final CalendarView calendarView;

    public CalendarTouchListener(CalendarView calendarView, Context context) {
        super(context);
        this.calendarView = calendarView;
    }

    @Override // common.GestureListener
    public final void onTap(MotionEvent motionEvent) {
        // GestureListener hands on the down event of a single tap, so a
        // swipe, double tap or long press launches nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.calendarView.touchX = motionEvent.getX();
            this.calendarView.touchY = motionEvent.getY();
            CalendarView calendarView = this.calendarView;
            // The bounds are strict, so a press exactly on the left or top edge (coordinate 0), or
            // at width or height, launches nothing.
            if (!(calendarView.touchX > 0.0f && calendarView.touchX < calendarView.width && calendarView.touchY > 0.0f && calendarView.touchY < calendarView.height)) {
                return;
            }
            // A calendar app picked by the user takes precedence over the known calendar packages
            if (AppPrefs.getInstance().getBoolean(R.string.pref_key__is_default_calender_changed, false)) {
                // When the package preference is missing this passes an empty string. The list of
                // known packages below is then not tried.
                ActivityLauncher.launchApp(AppPrefs.getInstance().getString(R.string.pref_key__default_calender_activity_pkg, ""));
                return;
            }
            // LinkedHashMap keeps insertion order, so packages are probed in the order listed. The
            // values are never read.
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("com.google.android.calendar", "Calendar");
            linkedHashMap.put("com.android.calendar", "Calendar");
            linkedHashMap.put("com.samsung.android.calendar", "Calendar");
            linkedHashMap.put("com.bbk.calendar", "Calendar");
            linkedHashMap.put("com.xiaomi.calendar", "Calendar");
            try {
                PackageManager packageManager = Launcher.instance.getPackageManager();
                // The first installed package in the list is launched.
                for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                    String key = entry.getKey();
                    boolean installed = false;
                    try {
                        // NameNotFoundException here only means that package is not installed, so
                        // the next one is probed.
                        packageManager.getPackageInfo(key, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    if (installed) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.packageName = key;
                        appInfo.isShortcut = false;
                        ActivityLauncher.launchApp(appInfo, null);
                        break;
                    }
                }
            } catch (Exception unused2) {
            }
        }
    }

    @Override // common.GestureListener
    public final void onLongPress() {
        ActivityLauncher.sendEvent(new EventBuilder().setName("CALENDER"), "BIND_VIEW");
    }

    @Override // common.GestureListener
    public final void onSwipeUp() {
        // Gesture codes used by this listener: up 1, down 2, left 3, right 4, double tap 5.
        Launcher.instance.handleGesture(1);
    }

    @Override // common.GestureListener
    public final void onSwipeRight() {
        Launcher.instance.handleGesture(4);
    }

    @Override // common.GestureListener
    public final void onSwipeDown() {
        Launcher.instance.handleGesture(2);
    }

    @Override // common.GestureListener
    public final void onSwipeLeft() {
        Launcher.instance.handleGesture(3);
    }

    @Override // common.GestureListener
    public final void onDoubleTap() {
        Launcher.instance.handleGesture(5);
    }
}
