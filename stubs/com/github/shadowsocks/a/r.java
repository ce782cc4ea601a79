// Stand-in for the VPN core's (shadowsocks) user holder, obfuscated as com.github.shadowsocks.a.r:
// G(uid) and F(token) keep what the app hands over (SharedPreferences "vpn_core" keys uid/token).
package com.github.shadowsocks.a;

import com.github.shadowsocks.preference.c_2;

public class r {
    public static void G(String uid) {
        c_2.prefs().edit().putString(c_2.KEY_UID, uid).apply();
    }

    public static void F(String token) {
        c_2.prefs().edit().putString(c_2.KEY_TOKEN, token).apply();
    }

    public static String getUid() {
        return c_2.prefs().getString(c_2.KEY_UID, null);
    }

    public static String getToken() {
        return c_2.prefs().getString(c_2.KEY_TOKEN, null);
    }
}
