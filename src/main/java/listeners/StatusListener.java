/*
 * Launcher.onSystemEvent sets the three states from broadcasts, and applyTheme passes the theme
 * colour to setThemeKey along with the typeface.
 */
package listeners;

import android.graphics.Typeface;

/**
 * The status panel: Wi-Fi, Bluetooth and flight mode states.
 */
public interface StatusListener {
    void setTypeface(Typeface typeface);

    void reset();

    void setThemeKey(String themeKey);

    void refreshStatus();

    void setFlightModeState(boolean enabled);

    void setWifiState(boolean enabled);

    void setBluetoothState(boolean enabled);
}
