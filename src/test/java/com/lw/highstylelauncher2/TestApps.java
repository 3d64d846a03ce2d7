/*
 * Helpers shared by the launcher tests. They register launchable apps in Robolectric's package
 * manager and start a Launcher on an emptied database. They also search view trees and send
 * synthetic touches. Each gesture helper sends raw MotionEvents and then idles the main looper
 * long enough for the gesture's delayed callbacks to run, so the tests can assert right after the
 * call returns.
 */
package com.lw.highstylelauncher2;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.database.AppDatabase;
import common.AnimationState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps in Robolectric's package manager, as a phone has them. */
public final class TestApps {
    /** A launchable app whose activity is package + ".Main". */
    public static ComponentName install(String packageName, String label) {
        // The live PackageInfo returned here is edited in place, so the labels set below show up
        // in later package manager queries.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(component);
        PackageInfo info = pm.getInternalMutablePackageInfo(packageName);
        // Both the application label and each activity label are set, so the same name is shown
        // whichever one the launcher reads.
        info.applicationInfo.nonLocalizedLabel = label;
        for (ActivityInfo activity : info.activities) {
            activity.nonLocalizedLabel = label;
        }
        handle(component, new IntentFilter(Intent.ACTION_MAIN), Intent.CATEGORY_LAUNCHER);
        return component;
    }

    /** Lets the activity take the filter's action, with the given category. */
    public static void handle(ComponentName component, IntentFilter filter, String category) {
        filter.addCategory(category);
        try {
            // addIntentFilterForActivity declares a checked exception for a component that was
            // never added. It is rethrown unchecked so callers need no throws clause.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the Launcher on an empty home layout. The database stays open from one test to the
     * next, so the layout an earlier test saved is deleted first.
     */
    public static Launcher startLauncher() {
        // A non-null instance means an earlier test in this JVM already opened the database. Its
        // saved icon and folder rows are deleted so the new launcher starts from an empty layout.
        if (Launcher.instance != null) {
            AppDatabase.instance.db.execSQL("delete from TAB_APP_INFO");
            AppDatabase.instance.db.execSQL("delete from TAB_APP_FOLDER");
        }
        // A static flag set by one test would otherwise carry into the next launcher.
        AnimationState.scaledDown = false;
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** Ten apps, Alpha to Juliet. */
    public static void installTen() {
        String[] names = {"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India", "Juliet"};
        for (String name : names) {
            install("org.example." + name.toLowerCase(), name);
        }
    }

    /** Every view of the type in the tree, in drawing order. */
    public static <T> List<T> find(View root, Class<T> type) {
        // Collects in pre-order, parent before children, which matches drawing order.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The view whose click listener is of the given class. */
    public static View clickable(View root, Class<?> listener) {
        // Uses Robolectric's record of the view's click listener and returns the first match in
        // depth-first pre-order, or null if nothing matches.
        if (listener.isInstance(shadowOf(root).getOnClickListener())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), listener);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void touch(View view, long downTime, long time, int action, float x, float y) {
        // The last argument is the meta state. The event is recycled once dispatch returns, so
        // views must not keep a reference to it.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A press at (x, y) that is let go at once, and no second press after it. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, MotionEvent.ACTION_DOWN, x, y);
        touch(view, now, now + 50, MotionEvent.ACTION_UP, x, y);
        // Idling past the double-tap timeout lets a gesture detector confirm the single tap and
        // stops a later tap in the same test from joining it.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 100, TimeUnit.MILLISECONDS);
    }

    /** A quick swipe by (dx, dy) from the view's centre, made by a finger on the view's window. */
    public static void swipe(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is turned into window coordinates and sent to the root view, so parents such
        // as the pager see the swipe and can intercept it.
        swipe(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, dx, dy);
    }

    /** A quick swipe by (dx, dy) from (x, y) of the window. */
    public static void swipe(View window, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        touch(window, now, now, MotionEvent.ACTION_DOWN, x, y);
        // The whole move lasts 40 ms, which makes it a fast fling. For dx = -600, the halfway move
        // lands at x - 300 after 20 ms and the release at x - 600 after 40 ms.
        touch(window, now, now + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(window, now, now + 40, MotionEvent.ACTION_UP, x + dx, y + dy);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public static void doubleTap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, MotionEvent.ACTION_DOWN, x, y);
        touch(view, now, now + 30, MotionEvent.ACTION_UP, x, y);
        // The second press comes 100 ms after the first, well inside the double-tap timeout, so
        // the two taps count as one double tap.
        touch(view, now + 100, now + 100, MotionEvent.ACTION_DOWN, x, y);
        touch(view, now + 100, now + 130, MotionEvent.ACTION_UP, x, y);
        // Idling without a time only runs tasks that are already due.
        ShadowLooper.idleMainLooper();
    }

    /** A press held past the long-press time. */
    public static void longPress(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        // The finger stays down while the looper runs past the long-press timeout, so the
        // long-press callback fires before the release.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        touch(view, now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Each call takes the next entry off the shadow application's queue of started activities,
        // so a second call returns the one after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
