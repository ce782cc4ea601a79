// Stand-in for the VPN core's (shadowsocks) current-server preferences. Same data as
// c_2.b (SharedPreferences "vpn_core"); select(...) is how a run chooses the server.
package com.github.shadowsocks.preference;

public class ProfilePrefs {
    public static class CurrentServerPrefs {
        public static String getServer() {
            return c_2.b.c();
        }

        public static int getServerPort() {
            return c_2.b.e();
        }

        public static String getGroupId() {
            return c_2.b.b();
        }

        public static String getRegion() {
            return c_2.b.d();
        }

        public static String getSelectServerType() {
            return c_2.prefs().getString(c_2.KEY_SELECT_SERVER_TYPE, "");
        }

        /** Selects the current server, as the VPN core does when the user picks one. */
        public static void select(String groupId, String host, String region, int port, String selectServerType) {
            c_2.prefs().edit()
                    .putString(c_2.KEY_GROUP_ID, groupId)
                    .putString(c_2.KEY_HOST, host)
                    .putString(c_2.KEY_REGION, region)
                    .putInt(c_2.KEY_PORT, port)
                    .putString(c_2.KEY_SELECT_SERVER_TYPE, selectServerType)
                    .apply();
        }
    }
}
