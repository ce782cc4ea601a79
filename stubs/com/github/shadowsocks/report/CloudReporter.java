// Stand-in for the VPN core's (shadowsocks) cloud reporter: report(path, body, callback) posts the
// body as plain JSON (Gson) to the app's API server, ApiUrls.BASE_URL + path (the local API server
// stand-in, stubs/com/free/vpn/stub/server/ApiServer), on OkHttp's own thread. The callback, when
// given, hears whether the server took the report (HTTP 2xx).
package com.github.shadowsocks.report;

import android.content.Context;

import com.free.vpn.config.ApiUrls;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CloudReporter {
    public interface ReportCallback {
        void onResult(boolean success);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static CloudReporter instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static synchronized CloudReporter getInstance(Context context) {
        if (instance == null) instance = new CloudReporter();
        return instance;
    }

    public void report(String path, ReportBase body, final ReportCallback callback) {
        Request request = new Request.Builder()
                .url(ApiUrls.BASE_URL + path)
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (callback != null) callback.onResult(ok);
            }
        });
    }
}
