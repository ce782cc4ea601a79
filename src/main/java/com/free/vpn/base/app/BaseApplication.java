package com.free.vpn.base.app;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's Application. It keeps the application context for the code that has no other
 * way to reach one (ApiClient, SettingsStore).
 */
public class BaseApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
