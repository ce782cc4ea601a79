package com.free.vpn.config;

/**
 * API addresses. The server's base address is the system property "vpn.api.base", read once when
 * this class loads; it defaults to a server on this machine. Runs and tests point it at the local
 * API server (stubs/com/free/vpn/stub/server/ApiServer).
 */
public final class ApiUrls {
    /** true = https; UrlBuilder reads it. The local server speaks plain http. */
    public static final boolean useHttps = false;

    public static final String encryptKeyHeaderName = "X-Encrypt-Key";
    public static final String authHeaderName = "X-Sign";

    /**
     * Read once when the class loads, so a test must set the property before anything touches
     * ApiUrls. Every address below is fixed from it at that moment.
     */
    public static final String BASE_URL = System.getProperty("vpn.api.base", "http://localhost:8787");

    public static final String VISITOR_LOGIN_URL = BASE_URL + "/api/user/visitor";
    public static final String VIP_STATUS_URL = BASE_URL + "/api/user/vip";
    public static final String cloudConfigUrl = BASE_URL + "/api/config/cloud";
    public static final String installCallUrl = BASE_URL + "/api/install/report";
    public static final String connectUserUrl = BASE_URL + "/api/report/connect";

    private ApiUrls() {
    }
}
