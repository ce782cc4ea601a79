// Stand-in for the VPN core's (shadowsocks) background service: its State enum and the traffic
// totals. A run sets the totals with Traffic.set(tx, rx).
package com.github.shadowsocks.bg;

public class BaseService {
    public enum State {
        Idle, Connecting, Connected, Stopping, Stopped
    }

    public static class Traffic {
        private static volatile long txTotal;
        private static volatile long rxTotal;

        /** Bytes sent since the service started. */
        public static long getTxTotal() {
            return txTotal;
        }

        /** Bytes received since the service started. */
        public static long getRxTotal() {
            return rxTotal;
        }

        public static void set(long tx, long rx) {
            txTotal = tx;
            rxTotal = rx;
        }
    }
}
