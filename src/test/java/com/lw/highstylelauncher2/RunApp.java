/*
 * Starts the real LAUNCHER activity the way a device would and records what the home screen shows.
 * It installs ten apps, creates the initialization provider, resolves the launch intent from the
 * manifest and builds the activity. After letting posted work run, it draws the whole window into
 * target/app.png. It then walks the home view tree with collect and prints the page, the pattern
 * class, the icon names, a description of each widget and whether a dialog is showing.
 */
package com.lw.highstylelauncher2;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.battery.CalendarView;
import app.startup.InitializationProvider;
import app.battery.ClockWidget;
import app.battery.StatusToggleView;
import app.battery.TemperatureWidget;
import app.widgets.AppItemView;

/**
 * Starts the launcher as a phone would: a few launchable apps are installed, the LAUNCHER
 * activity starts on a 1080 x 2160 screen, and the home screen's contents are printed and drawn
 * to target/app.png. Not run by a plain `mvn test`: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        // The apps are installed before the provider and the activity exist, so the first app
        // query already finds them.
        TestApps.installTen();
        // Creates InitializationProvider and runs its onCreate before the activity starts, as a
        // provider declared in the manifest would.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // getLaunchIntentForPackage returns null when no activity of this package has a
        // MAIN/LAUNCHER filter, which the assertion turns into a readable failure.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, launch).setup().get();
        // Runs tasks posted during startup, including those delayed by up to one second, so
        // widgets have their text and the pager has its pages before anything is drawn or read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        View decor = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Maven sets basedir to the project directory. Without it, the path is relative to the
        // working directory.
        File out = new File(System.getProperty("basedir", "."), "target/app.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }

        List<String> icons = new ArrayList<>();
        List<String> widgets = new ArrayList<>();
        collect(launcher.homeView, icons, widgets);
        System.out.println("Started " + launch.getComponent().flattenToShortString() + " (" + decor.getWidth() + "x"
                + decor.getHeight() + "), page " + (launcher.viewPager.getCurrentItem() + 1) + "/"
                + launcher.viewPager.getAdapter().getCount() + ", pattern " + launcher.patternView.getClass().getSimpleName());
        System.out.println("Home icons: " + icons);
        System.out.println("Widgets: " + widgets);
        System.out.println("Dialog showing: " + (launcher.dialog != null && launcher.dialog.isShowing()));
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order and sorts each view into icons or widgets. The
     * first matching branch wins, and children are visited even after their parent matched, so a
     * widget that is a ViewGroup can also list its inner leaf views by class name. An AppItemView
     * with a null item is not listed.
     */
    private static void collect(View view, List<String> icons, List<String> widgets) {
        if (view instanceof AppItemView && ((AppItemView) view).item != null) {
            icons.add(((AppItemView) view).item.appName);
        } else if (view instanceof ClockWidget) {
            widgets.add("digital clock \"" + ((ClockWidget) view).timeText + " " + ((ClockWidget) view).amPm + "\"");
        } else if (view instanceof CalendarView) {
            widgets.add("calendar \"" + ((CalendarView) view).titleText + "\"");
        } else if (view instanceof TemperatureWidget) {
            widgets.add("temperature \"" + ((TemperatureWidget) view).text + "\"");
        } else if (view instanceof StatusToggleView) {
            StatusToggleView status = (StatusToggleView) view;
            widgets.add("status \"" + status.wifiStatus + ", " + status.bluetoothStatus + ", " + status.flightModeStatus + "\"");
        } else if (!(view instanceof ViewGroup) || view.getClass().getName().startsWith("app.")) {
            widgets.add(view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), icons, widgets);
            }
        }
    }
}
