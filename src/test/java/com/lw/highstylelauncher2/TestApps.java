package com.lw.highstylelauncher2;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import app.database.AppDatabase;
import common.AnimationState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps in Robolectric's package manager, as a phone has them. */
public final class TestApps {
    /** A launchable app whose activity is package + ".Main". */
    public static ComponentName install(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(component);
        PackageInfo info = pm.getInternalMutablePackageInfo(packageName);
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
        if (Launcher.instance != null) {
            AppDatabase.instance.db.execSQL("delete from TAB_APP_INFO");
            AppDatabase.instance.db.execSQL("delete from TAB_APP_FOLDER");
        }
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
}
