/*
 * Robolectric tests for what taps and long presses on the home page start. Home icons and folder
 * entries launch explicit components, and the search bar and settings button start something only
 * when a handler exists. The app list page launches its items, and each widget starts a system
 * screen or an app bound to it by long press. TestApps records started intents in a queue that
 * nextStarted drains one at a time, so each check consumes exactly the intent the preceding tap
 * should have produced, and a null read proves nothing started. system installs a fake app
 * handling one action, so the launcher's lookup for that action succeeds.
 */
package com.lw.highstylelauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorFilter;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.battery.BatteryView;
import app.battery.CalendarView;
import app.battery.ClockView;
import app.battery.ClockWidget;
import app.battery.StatusToggleView;
import app.common.AppPrefs;
import app.database.AppDatabase;
import app.model.AppInfo;
import app.panel.DefaultClickListener;
import app.panel.GoogleSearchClickListener;
import app.panel.PagerFirstClickListener;
import app.widgets.AppItemView;

/** Taps on the home screen that open apps and settings, and binding a widget to an app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HomeTapsTest {
    Launcher launcher;

    @Before
    public void start() {
        TestApps.installTen();
        launcher = TestApps.startLauncher();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Draining the queue here discards anything started during start-up, so each test sees
        // only its own starts.
        TestApps.nextStarted();
    }

    /**
     * The package name takes the action's hash code, so every action gets its own package. The
     * default category is added because implicit activity intents only match filters that carry
     * it. It is static so HomePanelsTest can reuse it.
     */
    static ComponentName system(String action) {
        ComponentName component = TestApps.install("org.example.system." + action.hashCode(), action);
        TestApps.handle(component, new IntentFilter(action), Intent.CATEGORY_DEFAULT);
        return component;
    }

    /**
     * The expected package is compared with the explicit component when one is set, and otherwise
     * with the intent's package, so both kinds of launch pass.
     */
    static void assertStarted(ComponentName component) {
        Intent started = TestApps.nextStarted();
        assertNotNull("nothing started", started);
        assertEquals(component.getPackageName(), started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage());
    }

    /**
     * Used for implicit launches, where only the action is known.
     */
    static void assertStarted(String action) {
        Intent started = TestApps.nextStarted();
        assertNotNull("nothing started", started);
        assertEquals(action, started.getAction());
    }

    /**
     * Returns the first icon whose app name matches exactly; the AssertionError carries the
     * missing name in its message.
     */
    AppItemView icon(String name) {
        for (AppItemView view : TestApps.find(launcher.homeView, AppItemView.class)) {
            if (view.item.appName.equals(name)) {
                return view;
            }
        }
        throw new AssertionError(name);
    }

    /** The colour filter of an icon, or of an adaptive icon's layers. */
    static ColorFilter filter(Drawable icon) {
        // Only the foreground layer of an adaptive icon is checked.
        return icon instanceof AdaptiveIconDrawable ? ((AdaptiveIconDrawable) icon).getForeground().getColorFilter() : icon.getColorFilter();
    }

    /**
     * Clicks the indexed row of the launcher's current dialog, which must be an AlertDialog, then
     * idles so the click's handler runs.
     */
    void pick(int index) {
        shadowOf((AlertDialog) launcher.dialog).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeIconsAndFoldersLaunchTheirApps() {
        icon("Charlie").performClick();
        Intent started = TestApps.nextStarted();
        assertEquals(new ComponentName("org.example.charlie", "org.example.charlie.Main"), started.getComponent());
        // A home icon launch carries the NEW_TASK flag.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // With default preferences the icon is tinted, so it has a colour filter.
        assertNotNull(filter(icon("Charlie").item.icon));

        AppInfo folder = new AppInfo(0, "Games", "", "", "FOLDER", "games", Arrays.asList(
                new AppInfo(0, "Hotel", "org.example.hotel", "org.example.hotel.Main", "ICON", null, null),
                new AppInfo(1, "India", "org.example.india", "org.example.india.Main", "ICON", null, null)));
        AppInfo charlie = new AppInfo(2, "Charlie", "org.example.charlie", "org.example.charlie.Main", "ICON", null, null);
        AppInfo missing = new AppInfo(1, "Gone", "org.example.gone", "org.example.gone.Main", "ICON", null, null);
        // The white-icon colour preference is turned off before saving, so the icons rebuilt by
        // saveAppLayout come back without a filter.
        AppPrefs.getInstance().setBooleanPref(R.string.pref_key__is_color_set_on_white_icon, false);
        // Passing the launcher for both trailing arguments makes the save rebuild the home page:
        // the folder, the uninstalled Gone and Charlie give three icons.
        AppDatabase.instance.saveAppLayout(Arrays.asList(folder, missing, charlie), launcher, launcher);
        assertEquals(3, TestApps.find(launcher.homeView, AppItemView.class).size());
        assertNull(filter(icon("Charlie").item.icon));
        // Gone names a package that is not installed, so its click starts nothing.
        icon("Gone").performClick();
        assertNull(TestApps.nextStarted());
        // A folder click opens a dialog listing its apps with their icons loaded; picking row 1
        // launches India and clears the dialog field.
        icon("Games").performClick();
        assertNotNull(icon("Games").item.folderApps.get(1).icon);
        pick(1);
        assertStarted(new ComponentName("org.example.india", "org.example.india.Main"));
        assertNull(launcher.dialog);
    }

    @Test
    public void searchBarLaunchesTheSearchAppWhenInstalled() {
        View search = TestApps.clickable(launcher.homeView, GoogleSearchClickListener.class);
        search.performClick();
        // Without the search app installed, the click starts nothing.
        assertNull(TestApps.nextStarted());
        TestApps.install("com.google.android.googlequicksearchbox", "Search");
        search.performClick();
        Intent started = TestApps.nextStarted();
        assertEquals("com.google.android.googlequicksearchbox", started.getComponent().getPackageName());
        // Unlike home icons, this launch carries no NEW_TASK flag.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void settingsButtonOpensHomeAppSettings() {
        View settings = TestApps.clickable(launcher.homeView, DefaultClickListener.class);
        settings.performClick();
        // With no handler for the home-settings action, nothing is started.
        assertNull(TestApps.nextStarted());
        system(Settings.ACTION_HOME_SETTINGS);
        settings.performClick();
        assertStarted(Settings.ACTION_HOME_SETTINGS);
    }

    @Test
    public void moreAppsShowsTheAppListWhoseTapLaunches() {
        // The control turns the pager to page 1, whose second child is the app list.
        TestApps.clickable(launcher.homeView, PagerFirstClickListener.class).performClick();
        assertEquals(1, launcher.viewPager.getCurrentItem());
        ListView apps = (ListView) launcher.viewPager.getChildAt(1);
        assertEquals(10, apps.getAdapter().getCount());
        // The list holds one name per installed app, and row 9 is Juliet.
        assertEquals("Juliet", apps.getAdapter().getItem(9));
        // performItemClick with a null view still calls the list's item listener with position 9.
        apps.performItemClick(null, 9, 9);
        assertStarted(new ComponentName("org.example.juliet", "org.example.juliet.Main"));
    }

    @Test
    public void widgetTapsOpenSystemScreensOrTheChosenApp() {
        ClockView clock = TestApps.find(launcher.homeView, ClockView.class).get(0);
        ClockWidget digital = TestApps.find(launcher.homeView, ClockWidget.class).get(0);
        CalendarView calendar = TestApps.find(launcher.homeView, CalendarView.class).get(0);
        BatteryView battery = launcher.builder.batteryTileView;
        StatusToggleView status = TestApps.find(launcher.homeView, StatusToggleView.class).get(0);
        for (String action : new String[]{AlarmClock.ACTION_SHOW_ALARMS, "android.intent.action.POWER_USAGE_SUMMARY",
                "android.settings.WIFI_SETTINGS", "android.settings.BLUETOOTH_SETTINGS", "android.settings.AIRPLANE_MODE_SETTINGS"}) {
            // One fake handler per action, so each widget's implicit launch resolves.
            system(action);
        }

        TestApps.tap(clock, clock.width / 2f, clock.height / 2f);
        assertStarted(AlarmClock.ACTION_SHOW_ALARMS);
        TestApps.tap(digital, digital.width / 2f, digital.height / 2f);
        assertStarted(AlarmClock.ACTION_SHOW_ALARMS);
        TestApps.tap(battery, battery.width / 2f, battery.height / 2f);
        assertStarted("android.intent.action.POWER_USAGE_SUMMARY");
        // A tap at the corner (1, 1) of the battery tile starts nothing, so only part of the tile
        // reacts.
        TestApps.tap(battery, 1, 1);
        assertNull(TestApps.nextStarted());
        // Heights at one sixth, one half and five sixths are the centres of the top, middle and
        // bottom thirds, which map to Wi-Fi, Bluetooth and flight-mode settings.
        TestApps.tap(status, status.viewWidth / 2f, status.viewHeight / 6f);
        assertStarted("android.settings.WIFI_SETTINGS");
        TestApps.tap(status, status.viewWidth / 2f, status.viewHeight / 2f);
        assertStarted("android.settings.BLUETOOTH_SETTINGS");
        TestApps.tap(status, status.viewWidth / 2f, status.viewHeight * 5 / 6f);
        assertStarted("android.settings.AIRPLANE_MODE_SETTINGS");

        // No calendar app is known yet; then the installed known ones open.
        TestApps.tap(calendar, calendar.width / 2f, calendar.height / 2f);
        assertNull(TestApps.nextStarted());
        TestApps.install("com.android.calendar", "Calendar");
        TestApps.tap(calendar, calendar.width / 2f, calendar.height / 2f);
        assertStarted(new ComponentName("com.android.calendar", "com.android.calendar.Main"));
        // With two known calendars installed, only the first of the list opens.
        TestApps.install("com.google.android.calendar", "Calendar");
        TestApps.tap(calendar, calendar.width / 2f, calendar.height / 2f);
        // Only one start is queued and it is the Google package, so that package is tried before
        // com.android.calendar.
        assertStarted(new ComponentName("com.google.android.calendar", "com.google.android.calendar.Main"));
        assertNull(TestApps.nextStarted());

        // Once the clock default is marked as changed, clock taps launch the stored package
        // instead of the alarms screen.
        AppPrefs.getInstance().setBooleanPref(R.string.pref_key__is_default_clock_changed, true);
        AppPrefs.getInstance().setStringPref(R.string.pref_key__default_clock_activity_pkg, "org.example.golf");
        TestApps.tap(digital, digital.width / 2f, digital.height / 2f);
        assertStarted(new ComponentName("org.example.golf", "org.example.golf.Main"));
        // The same preference drives the analog clock; a package that is not installed starts
        // nothing, with no fallback to the alarms screen.
        AppPrefs.getInstance().setStringPref(R.string.pref_key__default_clock_activity_pkg, "org.example.missing");
        TestApps.tap(clock, clock.width / 2f, clock.height / 2f);
        assertNull(TestApps.nextStarted());
    }

    @Test
    public void longPressBindsAWidgetToThePickedApp() {
        ClockView clock = TestApps.find(launcher.homeView, ClockView.class).get(0);
        ClockWidget digital = TestApps.find(launcher.homeView, ClockWidget.class).get(0);
        CalendarView calendar = TestApps.find(launcher.homeView, CalendarView.class).get(0);
        BatteryView battery = launcher.builder.batteryTileView;
        List<View> widgets = Arrays.asList(clock, digital, calendar, battery);
        String[] picked = {"org.example.bravo", "org.example.delta", "org.example.echo", "org.example.foxtrot"};
        // Dialog rows 1, 3, 4 and 5 hold Bravo, Delta, Echo and Foxtrot, matching the packages
        // above index by index.
        int[] index = {1, 3, 4, 5};
        for (int i = 0; i < widgets.size(); i++) {
            View widget = widgets.get(i);
            TestApps.longPress(widget);
            assertEquals(10, ((AlertDialog) launcher.dialog).getListView().getAdapter().getCount());
            pick(index[i]);
            // The long press opened nothing, even on a widget already bound.
            assertNull(TestApps.nextStarted());
            // After binding, a tap on the widget's centre launches the picked app.
            TestApps.tap(widget, widget.getWidth() / 2f, widget.getHeight() / 2f);
            assertStarted(new ComponentName(picked[i], picked[i] + ".Main"));
        }
        // The battery binding is stored by package, and the calendar binding sets its changed
        // flag.
        assertEquals("org.example.foxtrot", AppPrefs.getInstance().getString(R.string.pref_key__default_battery_activity_pkg, ""));
        assertTrue(AppPrefs.getInstance().getBoolean(R.string.pref_key__is_default_calender_changed, false));
    }
}
