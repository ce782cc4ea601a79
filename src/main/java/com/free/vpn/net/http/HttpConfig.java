package com.free.vpn.net.http;

import java.net.Proxy;

/** Settings for HttpClient; timeouts are in milliseconds. */
public class HttpConfig {
    /**
     * All three timeouts default to 0, which OkHttp treats as no timeout.
     */
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public Proxy proxy;
}
