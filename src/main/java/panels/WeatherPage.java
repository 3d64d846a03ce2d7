/*
 * Builds the weather page's view from the running Launcher singleton, sized to its screen and
 * styled with its theme colour, typeface and shared preferences.
 */
package panels;

import android.graphics.Color;
import android.view.View;

import com.lw.highstylelauncher2.Launcher;

import app.battery.WeatherView;
import app.common.AppPrefs;

/**
 * The weather page: the stored weather on the whole screen.
 */
public final class WeatherPage {
    public View createView() {
        // Launcher.instance must already be set, or the next line throws a NullPointerException.
        Launcher launcher = Launcher.instance;
        WeatherView view = new WeatherView(launcher, launcher.screenWidth, launcher.screenHeight, launcher.getThemeColor(), launcher.getTypeface(), AppPrefs.getInstance());
        // This replaces any background the view's constructor may have set.
        view.setBackgroundColor(Color.BLACK);
        return view;
    }
}
