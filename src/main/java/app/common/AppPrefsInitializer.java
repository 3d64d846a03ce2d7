package app.common;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import app.startup.b_2;

/**
 * Creates the launcher's preferences at start, on the application context.
 */
public final class AppPrefsInitializer implements b_2<AppPrefs> {
    @Override
    public List<Class<? extends b_2<?>>> a() {
        return Collections.emptyList();
    }

    @Override
    public AppPrefs b(Context context) {
        AppPrefs.instance = new AppPrefs(context);
        return AppPrefs.instance;
    }
}
