/*
 * Robolectric tests that start the launcher on a fixed 360×720 dp screen with ten apps installed
 * and drive its home page. They cover clicks that open and close the status, weather, tile and
 * music panels, and broadcasts that must reach the clock, calendar, battery and status widgets.
 * They also cover preference writes that must restyle every themed view, and swipes, double taps
 * and long presses on widgets. Every test reaches views through TestApps.find or
 * TestApps.clickable on the launcher's home view, or through the panel fields of the launcher's
 * HomeLayoutBuilder. Broadcasts go through send, which idles the main looper so receivers have run
 * before any assertion.
 */
package com.lw.highstylelauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.battery.ArcSpinnerView;
import app.battery.BatteryPercentView;
import app.battery.BatteryView;
import app.battery.CalendarView;
import app.battery.CircleView;
import app.battery.ClockView;
import app.battery.ClockWidget;
import app.battery.RingSpinnerView;
import app.battery.StatusToggleView;
import app.battery.TemperatureWidget;
import app.battery.WeatherView;
import app.common.AppPrefs;
import app.common.PrefsEditor;
import app.panel.PanelCycleClickListener;
import app.panel.PanelCycleFadeClickListener;
import app.panel.PanelHideClickListener;
import app.panel.PanelShowAllClickListener;
import app.panel.PanelToggleClickListener;
import app.panel.HomeLayoutBuilder;
import common.AnimationState;

/** The home screen's panels, live widget updates, weather, calendar and gestures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class HomePanelsTest {
    /**
     * Started fresh for each test by start; the panel visibility and widget fields read below all
     * hang off this instance.
     */
    Launcher launcher;
    /**
     * The launcher's own builder, kept so panel layouts and the battery tile can be read without
     * searching the view tree.
     */
    HomeLayoutBuilder panels;

    /**
     * Ten apps are installed before the launcher starts so its first layout already has icons; the
     * one-second idle lets delayed work posted during start-up finish before the test clicks
     * anything.
     */
    @Before
    public void start() {
        TestApps.installTen();
        launcher = TestApps.startLauncher();
        panels = launcher.builder;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Broadcasts are only delivered when the main looper runs, so idling right after sending makes
     * a receiver's changes visible to the next assertion.
     */
    void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachPanelOpensAndAClickClosesTheFirstOpenOne() {
        // Each control is found by the class of its click listener rather than by id, so a control
        // whose listener type changes will no longer be found.
        View expand = TestApps.clickable(launcher.homeView, PanelToggleClickListener.class);
        View weatherArc = TestApps.clickable(launcher.homeView, PanelCycleClickListener.class);
        View batteryArc = TestApps.clickable(launcher.homeView, PanelCycleFadeClickListener.class);
        View music = TestApps.clickable(launcher.homeView, PanelShowAllClickListener.class);

        // The expand arrow toggles: one click shows the status panel and the next hides it again.
        expand.performClick();
        assertEquals(View.VISIBLE, panels.statusLayout.getVisibility());
        expand.performClick();
        assertEquals(View.GONE, panels.statusLayout.getVisibility());

        weatherArc.performClick();
        assertEquals(View.VISIBLE, panels.weatherLayout.getVisibility());
        // While open, the weather panel carries a hide listener, so a tap on the panel itself
        // closes it.
        assertTrue(shadowOf(panels.weatherLayout).getOnClickListener() instanceof PanelHideClickListener);
        panels.weatherLayout.performClick();
        assertEquals(View.GONE, panels.weatherLayout.getVisibility());

        launcher.registerReceiver(null, new android.content.IntentFilter());
        // The level is posted as a sticky broadcast before the tile opens, so the tile reads 45 of
        // 100 as 45 percent when it is shown rather than waiting for a new event.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        batteryArc.performClick();
        assertEquals(View.VISIBLE, panels.tileLayout.getVisibility());
        assertEquals(45, panels.batteryTileView.batteryLevel);
        assertEquals(45f, TestApps.find(launcher.homeView, BatteryPercentView.class).get(0).level, 0f);

        // The tile panel is open: the music icon closes it first, then opens the music panel.
        music.performClick();
        assertEquals(View.GONE, panels.tileLayout.getVisibility());
        // After the tile panel closes, the colour box is left INVISIBLE, not GONE, so it keeps its
        // layout space until the second click shows it.
        assertEquals(View.INVISIBLE, panels.colorBoxLayout.getVisibility());
        music.performClick();
        assertEquals(View.VISIBLE, panels.colorBoxLayout.getVisibility());
        assertEquals(View.VISIBLE, launcher.musicHolder.panel.getVisibility());
        // The expand arrow closes the music panel before it opens the status panel.
        expand.performClick();
        // This single click only closes music; the status panel stays GONE, so a second click
        // would be needed to open it.
        assertEquals(View.GONE, launcher.musicHolder.panel.getVisibility());
        assertEquals(View.GONE, panels.statusLayout.getVisibility());
    }

    @Test
    public void systemEventsReachTheWidgets() {
        // The analog clock's hands point clockwise from 12: each tip lies at its angle.
        ClockView analog = TestApps.find(launcher.homeView, ClockView.class).get(0);
        // Only the end point of each line is kept; the order of drawLine calls is what tells
        // marker, hand tip and tail apart.
        List<float[]> lines = new ArrayList<>();
        // A Canvas subclass records instead of drawing, and onDraw is called directly, so no
        // layout pass or invalidation is needed.
        analog.onDraw(new Canvas(Bitmap.createBitmap(analog.width, analog.height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[]{stopX, stopY});
            }
        });
        // After the eight marker lines: hour tip and tail, minute tip and tail.
        double hour = Math.toRadians(ClockView.handAngles[2]);
        double minute = Math.toRadians(ClockView.handAngles[1]);
        // The hour hand is two marker sizes shorter than the minute hand; both lengths mirror the
        // values the view is expected to use.
        float hourLength = analog.radius - analog.markerSize * 6;
        float minuteLength = analog.radius - analog.markerSize * 4;
        // x grows with the sine and y shrinks with the cosine because screen y runs downward: a
        // hand at 90 degrees ends at (centerX + length, centerY), and one at 0 degrees points
        // straight up. The 0.5 tolerance allows for float rounding.
        assertEquals(analog.centerX + hourLength * Math.sin(hour), lines.get(8)[0], 0.5);
        assertEquals(analog.centerY - hourLength * Math.cos(hour), lines.get(8)[1], 0.5);
        // Index 10 skips the hour hand's tail at index 9.
        assertEquals(analog.centerX + minuteLength * Math.sin(minute), lines.get(10)[0], 0.5);
        assertEquals(analog.centerY - minuteLength * Math.cos(minute), lines.get(10)[1], 0.5);

        // The digital clock starts in 12-hour form, so its am/pm text is not empty before the
        // setting changes.
        ClockWidget clock = TestApps.find(launcher.homeView, ClockWidget.class).get(0);
        assertFalse(clock.amPm.isEmpty());
        // Writing "24" to the system 12/24 setting and then sending a tick should switch the text
        // to the HH:mm pattern and clear am/pm, so the widget must re-read the setting when the
        // broadcast arrives.
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "24");
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), clock.timeText);
        assertEquals("", clock.amPm);
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "12");
        // ACTION_TIME_CHANGED must also re-read the setting, switching back to hh:mm with am/pm
        // restored.
        send(new Intent(Intent.ACTION_TIME_CHANGED));
        assertEquals(new SimpleDateFormat("hh:mm", Locale.getDefault()).format(new Date()), clock.timeText);
        assertFalse(clock.amPm.isEmpty());
        TimeZone zone = TimeZone.getDefault();
        // The new zone is 330 minutes (330 × 60000 ms) ahead of the current offset, so a clock
        // that ignored the zone broadcast would show a time five and a half hours off.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + 330 * 60000, "Five and a half hours on"));
        try {
            send(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            assertEquals(new SimpleDateFormat("hh:mm", Locale.getDefault()).format(new Date()), clock.timeText);
        } finally {
            // The default zone is process-wide, so it is restored even when the assertion fails;
            // otherwise later tests would run in the shifted zone.
            TimeZone.setDefault(zone);
        }

        // The calendar redraws only when the day differs from the one it last drew.
        CalendarView calendar = TestApps.find(launcher.homeView, CalendarView.class).get(0);
        // Drawing once records today's day in the view, and clearing the invalidation flag
        // afterwards means only the broadcast can set it again.
        calendar.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        shadowOf(calendar).clearWasInvalidated();
        send(new Intent(Intent.ACTION_DATE_CHANGED));
        assertFalse(shadowOf(calendar).wasInvalidated());
        // "32" matches no day of any month, so the next date broadcast must find a different day
        // and redraw.
        calendar.todayText = "32";
        send(new Intent(Intent.ACTION_DATE_CHANGED));
        assertTrue(shadowOf(calendar).wasInvalidated());

        // Level 30 on a scale of 50 is 60 percent, which checks that the level is divided by the
        // scale rather than read as a percentage.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // Sticky broadcasts sent this way do not go through send, so the looper is idled by hand.
        ShadowLooper.idleMainLooper();
        BatteryView battery = panels.batteryTileView;
        assertEquals(60, battery.batteryLevel);
        assertEquals("Charging", battery.statusText);
        assertEquals(60f, TestApps.find(launcher.homeView, BatteryPercentView.class).get(0).level, 0f);
        // This event has no status extra, and the widget is expected to report Discharging in that
        // case.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 95).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
        assertEquals(95, battery.batteryLevel);
        assertEquals("Discharging", battery.statusText);

        StatusToggleView status = TestApps.find(launcher.homeView, StatusToggleView.class).get(0);
        // Each state arrives through its own system broadcast; the airplane change uses the plain
        // "state" boolean extra.
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        send(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        assertEquals("Wi-Fi : Off", status.wifiStatus);
        assertEquals("Bluetooth : On", status.bluetoothStatus);
        assertEquals("Flight mode : On", status.flightModeStatus);
    }

    @Test
    public void themePreferencesReachEveryThemedView() {
        // Rotation is on by default, so the ring starts with an animation attached.
        RingSpinnerView ring = TestApps.find(launcher.homeView, RingSpinnerView.class).get(0);
        assertNotNull(ring.getAnimation());
        // No looper is idled after these writes, so every view checked below must take the new
        // values at the moment the preference is written.
        PrefsEditor editor = AppPrefs.getEditor();
        editor.putString(R.string.pref_key__theme_color, "FF4081");
        editor.putString(R.string.pref_key__font, "serif");
        editor.putBoolean(R.string.pref_key__is_rotation_enabled, false);
        // The expected face is built from the same family name the font preference now holds.
        Typeface serif = Typeface.create("serif", Typeface.NORMAL);

        // Every circle on the page, not just the first, must carry the colour.
        for (CircleView circle : TestApps.find(launcher.homeView, CircleView.class)) {
            assertEquals("FF4081", circle.strokeColor);
        }
        assertEquals("FF4081", TestApps.find(launcher.homeView, ClockView.class).get(0).colorHex);
        assertEquals("FF4081", TestApps.find(launcher.homeView, WeatherView.class).get(0).themeColor);
        assertEquals("FF4081", TestApps.find(launcher.homeView, ClockWidget.class).get(0).colorHex);
        assertEquals("FF4081", TestApps.find(launcher.homeView, StatusToggleView.class).get(0).themeKey);
        assertEquals("FF4081", panels.batteryTileView.colorHex);
        assertEquals(serif, TestApps.find(launcher.homeView, BatteryPercentView.class).get(0).typeface);
        assertEquals(serif, TestApps.find(launcher.homeView, TemperatureWidget.class).get(0).typeface);
        // Turning rotation off stops the ring and removes its animation rather than pausing it.
        assertFalse(ring.spinning);
        assertNull(ring.getAnimation());
        for (ArcSpinnerView arc : TestApps.find(launcher.homeView, ArcSpinnerView.class)) {
            assertFalse(arc.spinning);
            assertEquals("FF4081", arc.themeKey);
        }
        // Re-enabling attaches a fresh animation at once.
        editor.putBoolean(R.string.pref_key__is_rotation_enabled, true);
        assertNotNull(ring.getAnimation());
    }

    @Test
    public void storedWeatherShowsConvertedAndRefreshes() {
        WeatherView weather = TestApps.find(launcher.homeView, WeatherView.class).get(0);
        TemperatureWidget temperature = TestApps.find(launcher.homeView, TemperatureWidget.class).get(0);
        PrefsEditor editor = AppPrefs.getEditor();
        // The weather values are stored preferences that the views read back as each one is
        // written; nothing is fetched.
        editor.putString(R.string.pref_key__weather_title, "Lisbon");
        editor.putString(R.string.pref_key__weather_subtitle, "Clear sky");
        editor.putInt(R.string.pref_key__weather_current, 20);
        editor.putInt(R.string.pref_key__weather_min, 10);
        editor.putInt(R.string.pref_key__weather_max, 25);
        editor.putInt(R.string.pref_key__weather_day1_low, 12);
        editor.putInt(R.string.pref_key__weather_day1_high, 22);
        assertEquals("Lisbon", weather.title);
        assertEquals("Clear sky", weather.subtitle);
        // Day temperatures read low then high, with the unit suffix appended.
        assertEquals("12 - 22°C", weather.dayTemps1);
        assertEquals("Min - 10°C", weather.minText);
        assertEquals("20°C", temperature.text);
        // The first forecast day is labelled with tomorrow's weekday name, one day of 86400000 ms
        // after now.
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 86400000L)), weather.dayLabel1);

        // In Fahrenheit each stored Celsius value is converted as C × 9 / 5 + 32 with the fraction
        // dropped: 12 gives 53.6, shown as 53, and 22 gives 71.6, shown as 71, while 25 and 20
        // convert exactly to 77 and 68.
        editor.putString(R.string.pref_key__weather_unit, "F");
        assertEquals("53 - 71°F", weather.dayTemps1);
        assertEquals("Max - 77°F", weather.maxText);
        assertEquals("68°F", temperature.text);
        // A lower-case unit still reads as Celsius; an empty place shows no title.
        editor.putString(R.string.pref_key__weather_unit, "c");
        editor.putString(R.string.pref_key__weather_title, "");
        // The lower-case unit is shown as typed, and no conversion is applied.
        assertEquals("12 - 22°c", weather.dayTemps1);
        assertEquals("", weather.title);
    }

    @Test
    public void weatherTapOpensItsPageAndBackClosesIt() {
        WeatherView weather = TestApps.find(launcher.homeView, WeatherView.class).get(0);
        // A tap at three quarters of the width opens no page, while one at a quarter opens a
        // weather page in the launcher's page slot.
        TestApps.tap(weather, weather.width * 3 / 4f, weather.height / 2f);
        assertNull(launcher.pageView);
        TestApps.tap(weather, weather.width / 4f, weather.height / 2f);
        assertTrue(launcher.pageView instanceof WeatherView);
        assertEquals("WEATHER", launcher.pageView.getTag());
        // The page is a new WeatherView sized to the full screen width, not the home widget
        // itself.
        assertEquals(launcher.screenWidth, ((WeatherView) launcher.pageView).width);
        // Back removes the page and leaves the root view with only its single original child.
        launcher.onBackPressed();
        assertNull(launcher.pageView);
        assertEquals(1, launcher.rootView.getChildCount());
    }

    @Test
    public void calendarShowsTheMonthWithToday() {
        CalendarView calendar = TestApps.find(launcher.homeView, CalendarView.class).get(0);
        // Drawing fills titleText, todayText and the cells, so it must come before the assertions.
        calendar.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        Date now = new Date();
        // The expected month name is formatted in English whatever the default locale.
        assertEquals(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(now), calendar.titleText);
        assertEquals(new SimpleDateFormat("d", Locale.ENGLISH).format(now), calendar.todayText);
        // firstDayOffset counts from one: the cell before it, at index firstDayOffset - 1, holds
        // day 1, padded to two characters with a leading space.
        assertEquals(" 1", calendar.cells.get(calendar.firstDayOffset - 1));
        // The grid always has 35 cells, five rows of seven.
        assertEquals(35, calendar.cells.size());
    }

    @Test
    public void gesturesRunTheirActions() {
        // Handlers for the alarm and battery-usage screens and a calendar app are installed so
        // that any swipe or double tap taken as a tap would start an activity and fail the final
        // assertion. The first nextStarted call clears whatever was already queued.
        HomeTapsTest.system(AlarmClock.ACTION_SHOW_ALARMS);
        HomeTapsTest.system("android.intent.action.POWER_USAGE_SUMMARY");
        TestApps.install("com.android.calendar", "Calendar");
        TestApps.nextStarted();
        ClockWidget digital = TestApps.find(launcher.homeView, ClockWidget.class).get(0);
        ClockView analog = TestApps.find(launcher.homeView, ClockView.class).get(0);
        CalendarView calendar = TestApps.find(launcher.homeView, CalendarView.class).get(0);
        // A sideways swipe on a widget runs the widget's action; the pager does not take it.
        TestApps.swipe(digital, -300, 0);
        assertEquals(0, launcher.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, panels.tileLayout.getVisibility());
        // An upward swipe on the battery tile turns the pager to page 1, and back returns to the
        // home page before the next swipe.
        TestApps.swipe(panels.batteryTileView, 0, -300);
        assertEquals(1, launcher.viewPager.getCurrentItem());
        launcher.onBackPressed();
        // Each widget maps each direction to its own action: calendar right hides the tile panel,
        // analog left leaves the pager alone, calendar left opens the status panel, and analog
        // right turns to page 1.
        TestApps.swipe(calendar, 300, 0);
        assertEquals(View.GONE, panels.tileLayout.getVisibility());
        TestApps.swipe(analog, -300, 0);
        assertEquals(0, launcher.viewPager.getCurrentItem());
        TestApps.swipe(calendar, -300, 0);
        assertEquals(View.VISIBLE, panels.statusLayout.getVisibility());
        TestApps.swipe(analog, 300, 0);
        assertEquals(1, launcher.viewPager.getCurrentItem());
        launcher.onBackPressed();
        // A swipe on the empty part of the home page turns the page.
        TestApps.swipe(launcher.getWindow().getDecorView(), 100, 1000, -300, 0);
        // The pager reaches page 1 only because no widget took this swipe; back returns to page 0
        // for the double taps.
        assertEquals(1, launcher.viewPager.getCurrentItem());
        launcher.onBackPressed();

        // The status panel is still open from the calendar swipe, so a double tap on the analog
        // clock toggles it shut, while one on the calendar opens the music panel.
        TestApps.doubleTap(analog);
        assertEquals(View.GONE, panels.statusLayout.getVisibility());
        TestApps.doubleTap(calendar);
        assertEquals(View.VISIBLE, launcher.musicHolder.panel.getVisibility());
        // No swipe or double tap was also a tap that opens an app.
        assertNull(TestApps.nextStarted());
    }

    @Test
    public void longPressShrinksHomeAndBackRestoresIt() {
        // The long press starts a scale-down animation, and idling one second lets it reach its
        // end scale of 0.8.
        TestApps.longPress(TestApps.find(launcher.homeView, StatusToggleView.class).get(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AnimationState.scaledDown);
        assertEquals(0.8f, launcher.homeView.getScaleX(), 0.001f);
        // Back reverses the shrink, and the idle lets the scale return to 1.
        launcher.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(AnimationState.scaledDown);
        assertEquals(1f, launcher.homeView.getScaleX(), 0.001f);
        // No idling follows this long press, so the static flag must be set as soon as the press
        // is handled, before the animation has run.
        TestApps.longPress(TestApps.find(launcher.homeView, WeatherView.class).get(0));
        assertTrue(AnimationState.scaledDown);
    }
}
