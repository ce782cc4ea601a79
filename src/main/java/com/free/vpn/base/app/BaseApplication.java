package com.free.vpn.base.app;

import android.app.Application;
import android.content.Context;

import com.free.vpn.init.AppInit;

/**
 * The manifest's Application: it keeps the application context for the code that has no other
 * way to reach one (ApiClient, SettingsStore), then starts the app.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AppInit runs, so code started during init can call getAppContext. It returns
        // null before onCreate.
        appContext = getApplicationContext();
        AppInit.initializeApp(this);
    }
}
