/*
 * Wraps one OkHttpClient, set up once from an HttpConfig. It returns Calls that have not run yet,
 * for GET and for plain-text POST, and the caller decides whether to execute or enqueue each one.
 * Both request kinds build their headers through request().
 */
package com.free.vpn.net.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One OkHttpClient built from an HttpConfig. The calls it returns are not executed yet. */
public class HttpClient {
    /**
     * POST bodies are sent as UTF-8 plain text.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final OkHttpClient client;

    public HttpClient(HttpConfig config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
                .proxy(config.proxy)
                .build();
    }

    public Call get(String url, Map<String, String> headers) {
        return client.newCall(request(url, headers).get().build());
    }

    public Call post(String url, Map<String, String> headers, String body) {
        return client.newCall(request(url, headers).post(RequestBody.create(TEXT, body)).build());
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        // A null map sends the request with no extra headers.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value with the same name instead of adding a
                // second one.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }
}
