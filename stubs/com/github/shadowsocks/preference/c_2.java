// Stand-in for the VPN core's (shadowsocks) preference data store, obfuscated as
// com.github.shadowsocks.preference.c_2 with its instance in the static field `b`. The selected
// server and the service state live in the SharedPreferences file "vpn_core" (keys below); a run
// selects a server with ProfilePrefs.CurrentServerPrefs.select(...) or by writing those keys.
package com.github.shadowsocks.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.vpn.base.app.BaseApplication;

public class c_2 {
    public static final String PREFS_NAME = "vpn_core";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_HOST = "host";
    public static final String KEY_REGION = "region";
    public static final String KEY_PORT = "port";
    public static final String KEY_SELECT_SERVER_TYPE = "select_server_type";
    public static final String KEY_STATE = "service_state";
    public static final String KEY_FLAG = "flag_r";
    public static final String KEY_REMAINING_SECONDS = "remaining_seconds";
    public static final String KEY_UID = "uid";
    public static final String KEY_TOKEN = "token";

    /** The data store instance the app reads. */
    public static final c_2 b = new c_2();

    public static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Selected server group id. */
    public String b() {
        return prefs().getString(KEY_GROUP_ID, "");
    }

    /** Selected server host. */
    public String c() {
        return prefs().getString(KEY_HOST, "");
    }

    /** Selected server region. */
    public String d() {
        return prefs().getString(KEY_REGION, "");
    }

    /** Selected server port. */
    public int e() {
        return prefs().getInt(KEY_PORT, 0);
    }

    /** Flag the app sets each time it saves its local expiry. */
    public void r(boolean value) {
        prefs().edit().putBoolean(KEY_FLAG, value).apply();
    }

    public boolean getFlag() {
        return prefs().getBoolean(KEY_FLAG, false);
    }
}
