// Stand-in for the VPN core's (shadowsocks) report paths on the app's API server.
package com.github.shadowsocks.report.api;

public class ReportPaths {
    /** Connection usage record (duration, traffic, server). */
    public static final String USAGE = "/api/report/usage";
}
