/*
 * Launcher implements this and rereads the stored layout when it is called.
 */
package callback;

import java.util.List;

import app.model.AppInfo;

/**
 * Told when AppDatabase has saved a home layout.
 */
public interface LayoutCallback {
    void onLayoutSaved(List<AppInfo> apps);
}
