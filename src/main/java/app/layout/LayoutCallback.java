/*
 * AppPrefs implements this interface. It maps each getter to a fixed preference key with a default
 * and each setter to one immediate write; key parameters are string resource ids.
 */
package app.layout;

/**
 * The preferences the home layout reads and writes, the stored weather among them.
 */
public interface LayoutCallback {
    void setStringPref(int key, String value);

    void setIconFilter(String filter);

    void setBooleanPref(int key, boolean value);

    void setColorPref(int key, String color);

    boolean isRotationEnabled();

    String getUnit();

    String getTitle();

    String getSubtitle();

    int getCurrentTemp();

    int getMinTemp();

    int getMaxTemp();

    int getDay1Low();

    int getDay1High();

    int getDay2Low();

    int getDay2High();

    int getDay3Low();

    int getDay3High();
}
