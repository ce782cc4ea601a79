// Stand-in for the VPN core's (shadowsocks) report body base: subclasses declare Gson fields and
// CloudReporter sends them as the JSON body.
package com.github.shadowsocks.report;

public class ReportBase {
}
