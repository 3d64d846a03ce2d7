/*
 * Under androidx.startup with no dependencies, builds the shared AppPrefs from the context the
 * startup library passes in. getInstance still replaces it if that context is not
 * MyApplication.appContext.
 */
package app.common;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import androidx.startup.Initializer;

/**
 * Creates the launcher's preferences at start, on the application context.
 */
public final class AppPrefsInitializer implements Initializer<AppPrefs> {
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    @Override
    public AppPrefs create(Context context) {
        AppPrefs.instance = new AppPrefs(context);
        return AppPrefs.instance;
    }
}
