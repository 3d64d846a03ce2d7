/*
 * Each put opens its own SharedPreferences.Editor and applies it at once. Two puts in a row are
 * two separate asynchronous writes, not one transaction.
 */
package app.common;

/**
 * Writes one preference of AppPrefs at a time, by string-resource key.
 */
public final class PrefsEditor {
    public final AppPrefs appPrefs;

    public PrefsEditor(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
    }

    public final void putBoolean(int keyId, boolean value) {
        appPrefs.prefs.edit().putBoolean(appPrefs.key(keyId), value).apply();
    }

    public final void putString(int keyId, String value) {
        appPrefs.prefs.edit().putString(appPrefs.key(keyId), value).apply();
    }

    public final void putInt(int keyId, int value) {
        appPrefs.prefs.edit().putInt(appPrefs.key(keyId), value).apply();
    }
}
