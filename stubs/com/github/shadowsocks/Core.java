// Stand-in for the VPN core (shadowsocks Core object, its instance obfuscated as the static field
// `k`). The service state is read from SharedPreferences "vpn_core" key "service_state" (a State
// name; a run sets it with Core.k.setState, which also tells ServiceStateHolder, as the service's
// state callback does); w(seconds) keeps the remaining time it is handed.
package com.github.shadowsocks;

import com.github.shadowsocks.analytics.event.ServiceStateHolder;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.c_2;

public class Core {
    public static final Core k = new Core();

    /** Current VPN service state. */
    public BaseService.State n() {
        return BaseService.State.valueOf(c_2.prefs().getString(c_2.KEY_STATE, BaseService.State.Idle.name()));
    }

    public void setState(BaseService.State state) {
        c_2.prefs().edit().putString(c_2.KEY_STATE, state.name()).apply();
        ServiceStateHolder.currentState = state;
    }

    /** Remaining VIP/free time in seconds, handed over by the app. */
    public void w(long seconds) {
        c_2.prefs().edit().putLong(c_2.KEY_REMAINING_SECONDS, seconds).apply();
    }

    public long getRemainingSeconds() {
        return c_2.prefs().getLong(c_2.KEY_REMAINING_SECONDS, 0L);
    }
}
