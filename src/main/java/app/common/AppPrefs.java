/*
 * Reads and writes the launcher's settings in one SharedPreferences file. Each key is the text of
 * a string resource, not the resource id, so every access first resolves the id through the
 * context. getInstance hands out one shared object and builds a new one whenever the context it
 * holds is not the current MyApplication.appContext; AppPrefsInitializer may set it first. Every
 * write creates a fresh PrefsEditor that applies one value per call. Through the LayoutCallback
 * methods, the home layout reads the stored weather and sets icon, colour and flag preferences.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lw.highstylelauncher2.R;
import com.lw.highstylelauncher2.utils.MyApplication;

import app.layout.LayoutCallback;

/**
 * The launcher's preferences, each stored under the text of a string resource. Temperatures are
 * stored in Celsius.
 */
public final class AppPrefs implements LayoutCallback {
    /**
     * The shared object. AppPrefsInitializer.create assigns it, and getInstance replaces it when
     * it is missing or stale, which is why it is not final.
     */
    public static AppPrefs instance;

    public final Context context;
    public final SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.context = context;
        // The name is the package name plus "_preferences" with MODE_PRIVATE, the same file name
        // the platform's default preferences use.
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The preferences of the running application. */
    public static AppPrefs getInstance() {
        // This compares context identity, not equality. An instance built on any other Context
        // object, such as the one the initializer received, is rebuilt here on first use.
        if (instance == null || instance.context != MyApplication.appContext) {
            instance = new AppPrefs(MyApplication.appContext);
        }
        return instance;
    }

    public static PrefsEditor getEditor() {
        return new PrefsEditor(getInstance());
    }

    /**
     * The key is the resource's text. If that text changes, values stored under the old text are
     * no longer found and reads fall back to their defaults.
     */
    public final String key(int keyId) {
        return context.getString(keyId);
    }

    public final boolean getBoolean(int keyId, boolean defValue) {
        return prefs.getBoolean(key(keyId), defValue);
    }

    public final String getString(int keyId, String defValue) {
        return prefs.getString(key(keyId), defValue);
    }

    public final int getInt(int keyId, int defValue) {
        return prefs.getInt(key(keyId), defValue);
    }

    /** Whether the user picked an app for the clock widgets. */
    public final boolean useCustomClockApp() {
        return getBoolean(R.string.pref_key__is_default_clock_changed, false);
    }

    @Override
    public final void setStringPref(int keyId, String value) {
        // Each setter makes a new editor that applies at once. Later reads in this process see the
        // value even before it reaches disk.
        getEditor().putString(keyId, value);
    }

    @Override
    public final void setIconFilter(String filter) {
        getEditor().putString(R.string.pref_key__icon_filter, filter);
    }

    @Override
    public final void setBooleanPref(int keyId, boolean value) {
        getEditor().putBoolean(keyId, value);
    }

    @Override
    public final void setColorPref(int keyId, String color) {
        // The colour text is stored exactly as given, with no check that it parses.
        getEditor().putString(keyId, color);
    }

    @Override
    public final boolean isRotationEnabled() {
        // When never set, rotation counts as enabled.
        return getBoolean(R.string.pref_key__is_rotation_enabled, true);
    }

    @Override
    public final String getUnit() {
        return getString(R.string.pref_key__weather_unit, "C");
    }

    @Override
    public final String getTitle() {
        return getString(R.string.pref_key__weather_title, "");
    }

    @Override
    public final String getSubtitle() {
        return getString(R.string.pref_key__weather_subtitle, "");
    }

    @Override
    public final int getCurrentTemp() {
        // All temperatures default to 0 when absent, so missing weather reads the same as a stored
        // 0.
        return getInt(R.string.pref_key__weather_current, 0);
    }

    @Override
    public final int getMinTemp() {
        return getInt(R.string.pref_key__weather_min, 0);
    }

    @Override
    public final int getMaxTemp() {
        return getInt(R.string.pref_key__weather_max, 0);
    }

    @Override
    public final int getDay1Low() {
        return getInt(R.string.pref_key__weather_day1_low, 0);
    }

    @Override
    public final int getDay1High() {
        return getInt(R.string.pref_key__weather_day1_high, 0);
    }

    @Override
    public final int getDay2Low() {
        return getInt(R.string.pref_key__weather_day2_low, 0);
    }

    @Override
    public final int getDay2High() {
        return getInt(R.string.pref_key__weather_day2_high, 0);
    }

    @Override
    public final int getDay3Low() {
        return getInt(R.string.pref_key__weather_day3_low, 0);
    }

    @Override
    public final int getDay3High() {
        return getInt(R.string.pref_key__weather_day3_high, 0);
    }
}
