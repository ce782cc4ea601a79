// Stand-in for the VPN core's (shadowsocks) network type helper: the active network's
// ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...), or -1 when there is no connected network.
package com.github.shadowsocks.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypes {
    public static final int NONE = -1;

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : NONE;
    }
}
