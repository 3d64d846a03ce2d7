/*
 * Keeps the application context in a static field, which is null until onCreate runs.
 */
package com.lw.highstylelauncher2.utils;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
