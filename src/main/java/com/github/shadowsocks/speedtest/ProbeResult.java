/*
 * Holds a probe's profile, elapsed time and reply length; isValid requires a profile and both
 * numbers positive.
 */
package com.github.shadowsocks.speedtest;

import com.github.shadowsocks.database.Profile;

public class ProbeResult {
    public Profile profile = null;
    public long elapsed = 0;
    public long replyLength = 0;

    public boolean isValid() {
        return  profile != null &&
                replyLength > 0 &&
                elapsed > 0;
    }
}
