/*
 * Holds one installed app's package name, label and icon for selection lists, with a selected flag
 * that starts as true. Ordering compares app names alphabetically, ignoring case.
 */
package com.free.vpn.common.bean;

import android.graphics.drawable.Drawable;

public class AppInfo implements Comparable<AppInfo> {
    public String packageName;
    public String appName;
    public Drawable icon;
    public boolean selected = true;
    public int position;

    @Override
    public int compareTo(AppInfo o) {
        return this.appName.compareToIgnoreCase(o.appName);
    }

    public void logAppInfo() {
        final String sb = "mAppName==" + appName + ";;mAppPackageName==" + packageName;
    }
}
