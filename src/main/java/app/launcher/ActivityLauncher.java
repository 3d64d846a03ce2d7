/*
 * Static helpers that reach the running Launcher through Launcher.instance and the application
 * through MyApplication.appContext, so most methods need a live Launcher. Every activity start
 * goes through start, which checks that the intent resolves first. The picker flows, sendEvent and
 * the folder tap in createAppView, show a list with showAppList in the Launcher's dialog and close
 * it with dismissDialog. Choices are stored through a fresh PrefsEditor from AppPrefs.
 */
package app.launcher;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.R;
import com.lw.highstylelauncher2.utils.MyApplication;

import java.util.List;

import app.common.AppPrefs;
import app.common.PrefsEditor;
import app.events.EventBuilder;
import app.layout.ThemeConfig;
import app.model.AppInfo;
import app.widgets.AppItemView;

/**
 * What the home screen's widgets ask of the system and of the Launcher: system state, starting
 * apps and settings, icons, text styles and the Launcher's dialog.
 */
public final class ActivityLauncher {

    /** Battery level in percent, from the last battery broadcast; 0 when there is none. */
    public static float getBatteryLevel() {
        // Registering a null receiver returns the last sticky battery broadcast without
        // subscribing to later ones.
        Intent battery = MyApplication.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing scale counts as 100. Example: level 45 at scale 50 gives 90.0. A scale of zero
        // or less gives 0 instead of dividing.
        return scale > 0 ? level * 100f / scale : 0;
    }

    public static boolean isWifiEnabled() {
        WifiManager wifi = (WifiManager) MyApplication.appContext.getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isAirplaneModeOn() {
        // A missing setting counts as off; any nonzero value counts as on.
        return Settings.Global.getInt(MyApplication.appContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** Starts the intent when an activity takes it; returns whether one did. */
    public static boolean start(Intent intent, Bundle options) {
        Launcher launcher = Launcher.instance;
        // Checking resolution first makes an intent that no activity handles return false, instead
        // of letting startActivity throw ActivityNotFoundException.
        if (launcher.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        launcher.startActivity(intent, options);
        return true;
    }

    /** Starts the launch activity of the package, when it is installed. */
    public static void launchApp(String packageName) {
        Intent intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(intent, null);
        }
    }

    /** Starts the app's activity, or its package's launch activity when it names none. */
    public static void launchApp(AppInfo app, View view) {
        Intent intent;
        if (app.activityName != null && !app.activityName.isEmpty()) {
            // An explicit component with MAIN and LAUNCHER starts that exact activity, as the home
            // screen would.
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(app.packageName, app.activityName));
        } else {
            intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(app.packageName);
            if (intent == null) {
                return;
            }
        }
        // AppInfo.newTask defaults to true. A false value clears the flag, even from the package's
        // own launch intent.
        if (app.newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The activity scales up from the tapped view's bounds. A null view, as when a folder pick
        // launches an app, starts it with no animation.
        Bundle options = view == null ? null : ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
        start(intent, options);
    }

    public static void openClockApp(Context context) {
        start(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
    }

    /** The system's choice of home app. */
    public static void openDefault() {
        start(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
    }

    /**
     * BIND_VIEW lets the user pick, from the launchable apps, the app that the named widget
     * (CLOCK, CALENDER or BATTERY) opens.
     */
    public static void sendEvent(EventBuilder event, String action) {
        // Every other action is ignored.
        if (!"BIND_VIEW".equals(action)) {
            return;
        }
        // These are final because the pick listener below captures them.
        final int changedKey;
        final int packageKey;
        if ("CLOCK".equals(event.name)) {
            changedKey = R.string.pref_key__is_default_clock_changed;
            packageKey = R.string.pref_key__default_clock_activity_pkg;
        } else if ("CALENDER".equals(event.name)) {
            changedKey = R.string.pref_key__is_default_calender_changed;
            packageKey = R.string.pref_key__default_calender_activity_pkg;
        } else if ("BATTERY".equals(event.name)) {
            changedKey = R.string.pref_key__is_default_battery_changed;
            packageKey = R.string.pref_key__default_battery_activity_pkg;
        } else {
            return;
        }
        // The same list is captured for the listener, so the dialog's which index points at the
        // app whose name was shown there.
        final List<AppInfo> apps = Launcher.instance.getLaunchableApps();
        showAppList(apps, R.string.choose_app, (dialog, which) -> {
            PrefsEditor editor = AppPrefs.getEditor();
            // The flag is written before the package. For CLOCK, AppPrefs.useCustomClockApp reads
            // this flag.
            editor.putBoolean(changedKey, true);
            editor.putString(packageKey, apps.get(which).packageName);
            dismissDialog();
        });
    }

    /** Shows the apps' names in the Launcher's dialog. */
    public static void showAppList(List<AppInfo> apps, int title, android.content.DialogInterface.OnClickListener onPick) {
        // Names keep the order of apps, so the index the dialog reports maps straight back into
        // the list.
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).appName;
        }
        Launcher.instance.showDialog(new AlertDialog.Builder(Launcher.instance).setTitle(title).setItems(names, onPick).create());
    }

    /**
     * Two hex digits of percent * 255 / 100, rounded, the percent held to 0..100: 40 gives 66,
     * 10 gives 1A.
     */
    public static String toAlphaHex(int percent) {
        int clamped = Math.max(0, Math.min(100, percent));
        // Dividing by 100f keeps the fraction until rounding: 10 gives 25.5, which rounds to 26.
        // The clamp keeps the result at two digits, from 00 to FF.
        return String.format("%02X", Math.round(clamped * 255 / 100f));
    }

    public static boolean hasApp(List<AppInfo> apps, int index) {
        // This guards against a null list, an index out of range and a null entry. createAppView
        // does none of these checks itself.
        return apps != null && index >= 0 && index < apps.size() && apps.get(index) != null;
    }

    /**
     * An icon view for apps[index], sized and placed by config. A tap starts the app; a FOLDER
     * tile lists its apps to start.
     */
    public static AppItemView createAppView(List<AppInfo> apps, int index, ThemeConfig config) {
        final AppInfo app = apps.get(index);
        // Icons are loaded eagerly on every call, one PackageManager lookup per tile and per
        // folder child.
        loadIcon(app);
        if (app.folderApps != null) {
            for (AppInfo child : app.folderApps) {
                loadIcon(child);
            }
        }
        AppItemView view = new AppItemView(Launcher.instance, config);
        view.item = app;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(config.width, config.height);
        // Each rule is a RelativeLayout verb without an anchor view; addRule(int) sets it to true.
        if (config.rules != null) {
            for (int rule : config.rules) {
                lp.addRule(rule);
            }
        }
        view.setLayoutParams(lp);
        // x and y are set as the view's position on top of whatever the layout rules place.
        view.setX(config.x);
        view.setY(config.y);
        view.setClickable(config.clickable);
        view.setLongClickable(config.longClickable);
        view.setOnClickListener(v -> {
            // The tile type is checked at tap time. A folder whose list is null does nothing on a
            // tap.
            if ("FOLDER".equals(app.tileType)) {
                if (app.folderApps != null) {
                    showAppList(app.folderApps, R.string.folder, (dialog, which) -> {
                        // The dialog closes before the launch. A null view means the app starts
                        // without the scale-up animation.
                        dismissDialog();
                        launchApp(app.folderApps.get(which), null);
                    });
                }
            } else {
                launchApp(app, v);
            }
        });
        return view;
    }

    /** The app's icon from the PackageManager, tinted with the white icon colour when that is on. */
    public static void loadIcon(AppInfo app) {
        PackageManager pm = Launcher.instance.getPackageManager();
        Drawable icon;
        try {
            if (app.activityName != null && !app.activityName.isEmpty()) {
                // An app that names an activity gets that activity's icon; otherwise it gets the
                // package's icon.
                icon = pm.getActivityIcon(new ComponentName(app.packageName, app.activityName));
            } else {
                icon = pm.getApplicationIcon(app.packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package or activity falls back to the system default icon, so app.icon is
            // never left null here.
            icon = pm.getDefaultActivityIcon();
        }
        AppPrefs prefs = AppPrefs.getInstance();
        if (prefs.getBoolean(R.string.pref_key__is_color_set_on_white_icon, false)) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables that share it.
            icon = icon.mutate();
            // The stored colour has no leading #, and the default is ffffff. Color.parseColor
            // throws IllegalArgumentException on text that is not a colour.
            icon.setColorFilter(Color.parseColor("#" + prefs.getString(R.string.pref_key__white_icon_color, "ffffff")), PorterDuff.Mode.SRC_ATOP);
        }
        app.icon = icon;
    }

    public static void styleText(TextView view, float base, float extra, String colorHex, Typeface typeface, int style) {
        // Sizes add up in sp: base 14 and extra 2 give 16 sp. colorHex must have no leading #.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, base + extra);
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
    }

    /** base + extra sp, in pixels. */
    public static float scaledTextSize(Context context, float base, float extra) {
        // This uses the display's scaled density. At a scale of 2.0, base 14 plus extra 2 gives 32
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, base + extra, context.getResources().getDisplayMetrics());
    }

    /** Closes the Launcher's dialog, if one is showing. */
    public static void dismissDialog() {
        Launcher launcher = Launcher.instance;
        if (launcher.dialog != null) {
            launcher.dialog.dismiss();
            // Clearing the field keeps a later call from dismissing the same dialog again.
            launcher.dialog = null;
        }
    }

    /** Sets the Launcher window's flags under the mask, both given in hex. */
    public static void setFlags(String flagsHex, String maskHex) {
        // parseUnsignedInt takes up to FFFFFFFF, so a flag in the top bit becomes a negative int.
        // Example: "80" gives 128. Text that is not hex throws NumberFormatException.
        Launcher.instance.getWindow().setFlags(Integer.parseUnsignedInt(flagsHex, 16), Integer.parseUnsignedInt(maskHex, 16));
    }

    /**
     * Stores the rate dialog's state: the starts counted towards showing it, and what the user
     * chose (1 later, 3 rated).
     */
    public static void updateState(int startCount, int state) {
        PrefsEditor editor = AppPrefs.getEditor();
        // These are two separate applied writes, one per value.
        editor.putInt(R.string.pref_key__rate_dialog_starts, startCount);
        editor.putInt(R.string.pref_key__rate_dialog_state, state);
    }
}
