/*
 * Key names under which the app reporter keeps its first-open timestamp and records whether the
 * retention and install reports were sent and succeeded.
 */
package com.free.vpn.config;

/** SettingsStore keys used by the app reporter. */
public final class HomePrefKeys {
    public static final String didReport24hRetentionKey = "sp_key_did_report_24h_retention";
    public static final String firstOpenTsKey = "sp_key_first_open_ts";
    public static final String hasReportInstallInfoKey = "sp_key_has_report_install_info";
    public static final String reportInstallInfoSuccessfulKey = "sp_key_report_install_info_successful";

    private HomePrefKeys() {
    }
}
