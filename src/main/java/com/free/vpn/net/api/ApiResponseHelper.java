/*
 * Turns an OkHttp response into an ApiResponse and delivers it to the callback through
 * MainThreadExecutor. parseResponse checks the status, the body and the key header, decrypts the
 * body when a key is present, and parses the JSON into a type taken from the callback's generic
 * argument. Every outcome except a null callback ends in deliverResult, with failures given fixed
 * codes.
 */
package com.free.vpn.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.free.vpn.base.util.MainThreadExecutor;
import com.free.vpn.base.util.NetworkUtils;
import com.free.vpn.config.ApiErrors;
import com.free.vpn.config.ApiUrls;
import com.free.vpn.crypto.AesCipherHelper;
import com.free.vpn.net.model.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class ApiResponseHelper {
    public static <TResult> void deliverResult(
            @NonNull final Context context,
            final ApiResponse<TResult> response,
            final ApiCallback<TResult> callback) {
        // Delivery is always posted through MainThreadExecutor, even when the caller is already on
        // that thread.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // -17: no network
                if (response.getErrorCode() == -17) {
                    NetworkUtils.handleNoNetwork(context);
                }

                if (!ApiErrors.isKnownError(response.getErrorCode())) {
                    if (!TextUtils.isEmpty(response.getMessage())) {

                    }
                }

                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }


    public static <TResult> void parseResponse(
            @NonNull Context context,
            Response rsp,
            ApiCallback<TResult> callback) {
        ApiResponse<TResult> ret = new ApiResponse<>();

        if (null == rsp) {
            ret.setErrorCode(-13);
        } else if (rsp.isSuccessful()) {
            try {
                String body = null;
                if (null == rsp.body()) {
                    ret.setErrorCode(-13);
                } else {
                    // the key header tells whether the body is encrypted
                    String encryptKey = rsp.header(ApiUrls.encryptKeyHeaderName);
                    if (TextUtils.isEmpty(encryptKey)) {
                        // Without a key, the raw body is kept and -14 is set. A non-empty body
                        // then replaces ret with the parsed object, so -14 stays only when the
                        // body is empty.
                        body = rsp.body().string();
                        ret.setErrorCode(-14);
                    } else {
                        body = AesCipherHelper
                                .decrypt(context, encryptKey, Base64.decode(rsp.body().bytes(), Base64.DEFAULT));
                    }

                    if (TextUtils.isEmpty(body)) {
                        ret.setErrorCode(-14);
                    } else {
                        // A null callback returns here and skips deliverResult, so nothing is
                        // delivered.
                        if (null == callback) return;

                        // The result class comes from the first generic interface of the
                        // callback's class. The callback must therefore directly implement
                        // ApiCallback with a plain class as its type argument, as an anonymous
                        // class does. A lambda, a raw implementation or a type argument such as a
                        // List type throws here and ends as -16.
                        final Type[] callbackInterfaces
                                = callback.getClass().getGenericInterfaces();
                        final ParameterizedType innerInterface
                                = (ParameterizedType) callbackInterfaces[0];
                        final Type[] interfaceTypes = innerInterface.getActualTypeArguments();
                        final Class<TResult> resultClass = (Class<TResult>) interfaceTypes[0];

                        final Type type = TypeToken.getParameterized(
                                ret.getClass(), resultClass).getType();
                        // Parsing as ApiResponse of resultClass lets Gson give data its concrete
                        // type. The parsed object replaces ret completely.
                        ret = new Gson().fromJson(body, type);

                        if (null == ret) {
                            ret = new ApiResponse<>();
                            ret.setErrorCode(-15);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ret.setErrorCode(-16);
            }

        } else {
            // A non-2xx reply, such as 500, puts the HTTP status itself in errorCode. That value
            // is positive, so it counts as neither error nor success.
            ret.setErrorCode(rsp.code());
            ret.setMessage(rsp.message());
        }

        ApiResponseHelper.deliverResult(context, ret, callback);
    }
}
