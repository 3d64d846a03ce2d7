/*
 * Static helper that passes the list to the callback unchanged and unchecked, so a null list
 * reaches onLayoutSaved as null.
 */
package util;

import java.util.List;

import callback.LayoutCallback;
import app.model.AppInfo;

/**
 * Tells the listener, when there is one, that a layout was saved.
 */
public final class AppLayoutHelper {
    public static void onAppsSaved(List<AppInfo> apps, LayoutCallback listener) {
        if (listener != null) {
            listener.onLayoutSaved(apps);
        }
    }
}
