// Stand-in for the VPN core's (shadowsocks) ping cache, obfuscated as com.github.shadowsocks.i.d_2:
// f("host:port") answers the measured latency in ms, 0 for an address not measured yet. A run
// records a measurement with put("host:port", ms).
package com.github.shadowsocks.i;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d_2 {
    private static final Map<String, Long> PINGS = new ConcurrentHashMap<>();

    public static Long f(String address) {
        Long ping = PINGS.get(address);
        return ping == null ? 0L : ping;
    }

    public static void put(String address, long ms) {
        PINGS.put(address, ms);
    }

    public static void clear() {
        PINGS.clear();
    }
}
