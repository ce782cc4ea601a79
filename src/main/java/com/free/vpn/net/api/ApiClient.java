/*
 * Sends GET and POST requests on a worker from TaskRunner and passes every outcome to
 * ApiResponseHelper, which delivers it to the callback through MainThreadExecutor. Both methods
 * first check connectivity, then add attribution data when a utm source is recorded, add device
 * and app data, and run the call synchronously on the worker. POST sends RequestParams as JSON
 * that is encrypted with a random per-request key carried in a header, Base64-encoded and signed.
 * Failures that happen before any response arrives become negative codes through notifyError.
 */
package com.free.vpn.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.free.vpn.base.app.BaseApplication;
import com.free.vpn.base.util.DeviceInfo;
import com.free.vpn.base.util.NetworkUtils;
import com.free.vpn.base.util.TaskRunner;
import com.free.vpn.common.auth.AuthManager;
import com.free.vpn.common.auth.User;
import com.free.vpn.common.install.bean.InstallInfoBean;
import com.free.vpn.config.ApiUrls;
import com.free.vpn.crypto.AesCipherHelper;
import com.free.vpn.init.Constants;
import com.free.vpn.install.AttributionManager;
import com.free.vpn.net.security.EncryptUtils;
import com.free.vpn.net.http.HttpClient;
import com.free.vpn.net.http.HttpConfig;
import com.free.vpn.net.model.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class ApiClient {

    private HttpClient httpClient = null;
    private Context appContext;
    private static ApiClient instance;

    private ApiClient(@NonNull Context ctx) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to an Activity.
        appContext = ctx.getApplicationContext();
        initHttpClient();
    }

    @NonNull
    private InstallInfoBean getInstallInfo() {
        // Falls back to an empty bean so the request code can call its getters without a null
        // check.
        final InstallInfoBean installInfoBean = AttributionManager.loadInstallInfo();
        return null == installInfoBean ? new InstallInfoBean() : installInfoBean;
    }

    @NonNull
    public static synchronized ApiClient getInstance(@NonNull Context ctx) {
        if (null == instance) {
            instance = new ApiClient(ctx);
        }
        return instance;
    }

    private void initHttpClient() {
        HttpConfig config = new HttpConfig();
        // 8000 is used for connect and 30000 for read and write. GET and POST share these values
        // because both use this one client.
        config.connectTimeout = 8000L;
        config.readTimeout = 30000L;
        config.writeTimeout = 30000L;
        config.proxy = null;
        httpClient = new HttpClient(config);
    }

    /**
     * The response holds only the error code, with data and message left null. It goes through the
     * same delivery path as a parsed response.
     */
    private <TResult> void notifyError(
            final @NonNull ApiCallback<TResult> callback, final int error) {
        ApiResponse<TResult> ret = new ApiResponse<>();
        ret.setErrorCode(error);
        ApiResponseHelper.deliverResult(appContext, ret, callback);
    }

    public <TResult> void getRequest(
            final @NonNull String module,
            final @NonNull Map<String, String> params,
            final @NonNull ApiCallback<TResult> callback) {

        // The work runs on the executor because call.execute below blocks. Results reach the
        // callback only by way of ApiResponseHelper.
        TaskRunner.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Returns before any URL is built. deliverResult also runs the no-network handler
                // for code -17.
                if (!NetworkUtils.isNetworkAvailable(appContext)) {
                    // -17: no network
                    notifyError(callback, -17);
                    return;
                }

                // module must be an absolute http or https URL, because HttpUrl.parse returns null
                // for anything else.
                final HttpUrl.Builder builder = HttpUrl.parse(module).newBuilder();

                final InstallInfoBean installInfoBean = getInstallInfo();
                // cnl, pcnl and utm_source are added only when a utm source was recorded;
                // otherwise none of the three appear in the query.
                if (!TextUtils.isEmpty(installInfoBean.getUtmSource())) {
                    builder.addEncodedQueryParameter("cnl", installInfoBean.getCnl());
                    builder.addEncodedQueryParameter("pcnl", installInfoBean.getPCnl());
                    builder.addEncodedQueryParameter("utm_source", installInfoBean.getUtmSource());
                }

                // addEncodedQueryParameter treats values as already encoded, so any percent
                // escapes in them are kept and not escaped a second time.
                builder.addEncodedQueryParameter("mcc", DeviceInfo.getMcc(appContext));
                builder.addEncodedQueryParameter("mnc", DeviceInfo.getMnc(appContext));
                builder.addEncodedQueryParameter("lang", DeviceInfo.getLanguage(appContext));
                builder.addEncodedQueryParameter("cv", Constants.VERSION_NAME);
                builder.addEncodedQueryParameter("pkg", Constants.APP_PACKAGE);

                // Caller parameters come after the common ones and are appended, not replaced. For
                // example, a "lang" entry here makes lang appear twice in the query.
                for (Map.Entry<String, String> item : params.entrySet()) {
                    builder.addEncodedQueryParameter(item.getKey(), item.getValue());
                }

                final Call call = httpClient.get(builder.build().toString(), null);
                try {
                    final Response rsp = call.execute();
                    ApiResponseHelper.parseResponse(ApiClient.this.appContext, rsp, callback);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // -11: request failed
                    notifyError(callback, -11);
                }
            }
        });
    }


    /**
     * Follows the same flow as getRequest, but fills the caller's RequestParams in place and sends
     * it as an encrypted, signed body instead of query parameters. That object is changed on the
     * worker thread while the request runs.
     */
    public <TResult> void postRequest(
            final @NonNull String module,
            final @NonNull RequestParams params,
            final @NonNull ApiCallback<TResult> callback) {

        TaskRunner.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(appContext)) {
                    // -17: no network
                    notifyError(callback, -17);
                    return;
                }

                final HttpUrl.Builder builder = HttpUrl.parse(module).newBuilder();
                final Map<String, String> headers = new HashMap<>();


                final InstallInfoBean installInfoBean = getInstallInfo();

                // With no recorded utm source, the channel and utm fields keep whatever the caller
                // set.
                if (!TextUtils.isEmpty(installInfoBean.getUtmSource())) {
                    params.setChannel(installInfoBean.getCnl());
                    params.setPreviousChannel(installInfoBean.getPCnl());
                    params.setUtmSource(installInfoBean.getUtmSource());
                    params.setUtmCampaign(installInfoBean.getUtmCampaign());
                    params.setUtmMedium(installInfoBean.getUtmMedium());
                    params.setUtmContent(installInfoBean.getUtmContent());
                    params.setUtmCountry(installInfoBean.getUtmCountry());
                    params.setUtmCreativeId(installInfoBean.getUtmCreativeId());
                }

                params.setDeviceId(DeviceInfo.getDeviceId(appContext));
                params.setGaid(DeviceInfo.getGaid(appContext));
                params.setMcc(DeviceInfo.getMcc(appContext));
                params.setMnc(DeviceInfo.getMnc(appContext));
                params.setLanguage(DeviceInfo.getLanguage(appContext));
                params.setAppVersion(Constants.VERSION_NAME);
                params.setTimestamp(DeviceInfo.getTimestamp());
                params.setPackageName(Constants.APP_PACKAGE);
                params.setRooted(DeviceInfo.isRooted(appContext));
                params.setVpnUsed(NetworkUtils.isVpnUsed());

                User user = AuthManager.getInstance().getUser();
                if (null != user) {
                    params.setUserId(user.getUid());
                    params.setToken(user.getToken());
                }

                // Gson writes the fields under their SerializedName keys. With this default
                // builder it leaves out null fields.
                final Gson gson = new GsonBuilder().create();
                final String orgJson = gson.toJson(params);

                // A fresh key is made for each request and sent in a header alongside the body it
                // encrypts. parseResponse looks for a key under the same header name in the reply.
                String encryptKey = AesCipherHelper.randomString();
                headers.put(ApiUrls.encryptKeyHeaderName, encryptKey);
                // the body is sent encrypted with the key from the header
                String reqData = Base64.encodeToString(AesCipherHelper.encrypt(BaseApplication.getAppContext(),
                        encryptKey, orgJson), Base64.DEFAULT);

                // The signature covers the Base64 text exactly as it is sent, so reqData must not
                // change after this line.
                final String signBody = EncryptUtils.sign(reqData, "SIGN_KEY_PLACEHOLDER");
                headers.put(ApiUrls.authHeaderName, signBody);

                final Call call = httpClient.post(builder.build().toString(), headers, reqData);
                try {
                    final Response rsp = call.execute();
                    ApiResponseHelper.parseResponse(ApiClient.this.appContext, rsp, callback);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // This is an exact class match, so a subclass of SocketTimeoutException falls
                    // through to -11.
                    if (ex.getClass().equals(SocketTimeoutException.class)) {
                        // -18: request timed out
                        notifyError(callback, -18);
                    } else {
                        // -11: request failed
                        notifyError(callback, -11);
                    }
                }
            }
        });
    }
}
