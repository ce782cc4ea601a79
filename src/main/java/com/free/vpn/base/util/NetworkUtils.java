package com.free.vpn.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.free.vpn.fastvpn.R;
import com.github.shadowsocks.network.NetworkTypes;

import java.net.NetworkInterface;
import java.util.Collections;

/** Network state checks used by the API client and the reporters. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, this reports no network.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is checked.
        return info != null && info.isConnected();
    }

    /** True when a tun or ppp interface is up, i.e. some VPN carries the traffic. */
    public static boolean isVpnUsed() {
        try {
            // A null interface list makes Collections.list throw, and that counts as no VPN.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName();
                // Matches by name prefix, for example "tun0", including this app's own tunnel.
                if (ni.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // no interface list: treat as no VPN
        }
        return false;
    }

    public static void handleNoNetwork(Context context) {
        // Toast needs a Looper thread, so call this from the main thread.
        Toast.makeText(context, R.string.net_no_network, Toast.LENGTH_SHORT).show();
    }

    /** The network type code, the same one the VPN core reports. */
    public static int getNetworkType(Context context) {
        return NetworkTypes.getNetworkType(context);
    }
}
