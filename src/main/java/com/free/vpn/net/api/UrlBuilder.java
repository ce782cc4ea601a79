/*
 * Builds a base URL from a host and an optional path, with https or http chosen by
 * ApiUrls.useHttps. An empty or null host returns "" instead of a URL.
 */
package com.free.vpn.net.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.vpn.config.ApiUrls;

import okhttp3.HttpUrl;

public class UrlBuilder {
    public static final int NONE = 0;

    @NonNull
    public static String buildUrl(@NonNull final String host, @Nullable final String path) {
        if (TextUtils.isEmpty(host)) return "";

        final HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(ApiUrls.useHttps ? "https" : "http")
                .host(host)
                .addPathSegments(path == null ? "" : path);

        return builder.build().toString();
    }
}
