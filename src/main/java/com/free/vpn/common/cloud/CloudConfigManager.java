/*
 * Supplies the app's cloud configuration as a process-wide singleton and keeps it current.
 * getConfig() resolves a never-null config in a fixed order: the in-memory cache, then an embedded
 * default when the install is an upgrade, then the copy persisted in SettingsStore, then the
 * embedded default again, and finally an empty instance. refresh() fetches a newer config over
 * HTTP once the stored update time is older than the config's own delay. A successful fetch is
 * pushed to registered listeners, persisted together with its timestamp, and then replaces the
 * cache. The cached config, the listener list and the in-flight flag live on the single instance
 * and are shared by every caller.
 */
package com.free.vpn.common.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.event.ApiCallReporter;
import com.free.vpn.config.ApiUrls;
import com.free.vpn.install.InstallManager;
import com.free.vpn.net.api.ApiClient;
import com.free.vpn.base.util.DeviceInfo;
import com.free.vpn.common.auth.AuthManager;
import com.free.vpn.common.auth.User;
import com.free.vpn.common.bean.CloudConfigResponse;
import com.free.vpn.common.bean.EncodedBlob;
import com.free.vpn.net.api.ApiResponse;
import com.free.vpn.net.model.ApiCallback;
import com.free.vpn.core.callback.Callback;
import com.free.vpn.core.storage.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudConfigManager {

    /**
     * SettingsStore key holding the wall-clock millis of the last successful fetch; isUpdateDue()
     * treats a missing value as 0.
     */
    private static final String UPDATE_TIME_KEY = "file_key_cloud_app_update_time";

    /**
     * SettingsStore key under which the current config is persisted, both the embedded default and
     * each fetched result.
     */
    private static final String CONFIG_KEY = "file_key_cloud_app_config";

    /**
     * Lazy holder: the instance is created the first time getInstance() touches this class.
     */
    private static class SingletonHolder {
        private static final CloudConfigManager INSTANCE = new CloudConfigManager();
    }

    public static CloudConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private CloudConfigManager() {

    }


    /**
     * In-memory copy returned by getConfig(); once set it is only replaced by a successful fetch,
     * so clearCache() does not affect it.
     */
    private CloudConfigResponse cachedConfig;

    /**
     * Does nothing until a listener has been added or when the response carries no data; otherwise
     * each listener gets the same data object in the order it was added.
     */
    private void notifyListeners(@NonNull ApiResponse<CloudConfigResponse> cloudConfigResponse){
        if (listeners != null){
            if (cloudConfigResponse.getData() != null){
                for (Callback<CloudConfigResponse> listener : listeners) {
                    listener.onResult(cloudConfigResponse.getData());
                }
            }
        }

    }

    /**
     * Due when the time since the last stored fetch exceeds the config's update delay. With no
     * stored time the difference is the full current time, so it is due. With a delay of 3600000,
     * a fetch stored at 10000000 and now at 13700000 gives 3700000, which is due.
     */
    private boolean isUpdateDue() {
        long current = System.currentTimeMillis();
        return (double) current - SettingsStore.getLong(UPDATE_TIME_KEY, 0L) > getConfig().getCloudUpdateDelayMs();
    }


    /**
     * Never returns null: each branch either returns the cache or falls through to a later source,
     * ending with a fresh empty instance.
     */
    @NonNull
    public CloudConfigResponse getConfig() {
        if (cachedConfig != null) {
            return cachedConfig;
        }
        try {
            // After an upgrade the embedded default is parsed and persisted over any stored copy,
            // so a config kept from the earlier install is not used here.
            if (InstallManager.isUpgraded()) {
                // default config source
                new EncodedBlob();
                this.cachedConfig = (CloudConfigResponse) SettingsStore.parseEncoded("eyJpc19wcm9iYWJpbGl0eSI6ZmFsc2UsImNsb3VkX3VwZGF0ZV9kZWxheSI6MzYwMDAwMCwiYWRf\nY29uZmlnIjp7ImFkX21heF9jYWNoZV9jb3VudCI6MiwiYWRfbmF0aXZlX21heF9jYWNoZV9jb3Vu\ndCI6MSwiYWRfc2hvd19taW5fZGVsYXlfdGltZSI6MTAsImFkbW9iX2NhY2hlX2F2YWlsYWJsZV90\naW1lX21zIjozNjAwMDAwLCJjb25uZWN0X2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBl\nIjoxMDAwMDEsImlkIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImNvdF9hZGJfaV9o\nIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4Njgv\nMjIwNTg1ODM3NiIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlk\nIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImNvdF9hZGJfaV9tIiwic2hvd0RlbGF5\nTWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4NjgvOTkzOTAzMjI1OCIs\nIndlaWdodCI6Mn0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMDAwMDEsImxv\nYWREZWxheVNlYyI6MCwibmFtZSI6ImNvdF9hZGJfaV9sIiwic2hvd0RlbGF5TWluIjowLjAsInVu\naXQiOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4NjgvMjA2MDU0MjIzNiIsIndlaWdodCI6M31d\nLCJlbmNvdXJhZ2VfYWRfY2xvdWQiOm51bGwsImV4dHJhX25hdGl2ZV9hZF9jbG91ZCI6W3sicGxh\ndGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTQwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5h\nbWUiOiJleHRyYV9uYXRfYWRfbl9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAt\ncHViLTYxMDkxMTAyMTQyMjU4NjgvNzM2MjgwODQ4NyIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9j\nYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxNDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImV4\ndHJhX25hdF9hZF9uX20iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEw\nOTExMDIxNDIyNTg2OC84Mjk1NjA0NDQ5Iiwid2VpZ2h0IjoyfSx7InBsYXRmb3JtX2NhY2hlX3R5\ncGUiOjEwMDAwMSwiaWQiOjE0MDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoiZXh0cmFfbmF0\nX2FkX25fbCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0\nMjI1ODY4LzE0MTE2NDM2NTgiLCJ3ZWlnaHQiOjN9XSwibmF0aXZlX2FkX2Nsb3VkIjpbeyJwbGF0\nZm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjo0MDAwMDIsImxvYWREZWxheVNlYyI6MCwibmFt\nZSI6Im5hdF9hZF9uX2giLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEw\nOTExMDIxNDIyNTg2OC82NTg5OTY0MTI4Iiwid2VpZ2h0IjoxfV0sInNob3dfZmJfbG9hZGluZ190\naW1lIjoxNTAwLCJzcGVjaWFsX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAw\nMDEsImlkIjoyMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6InNwZWNfYWRiX2lfaCIsInNo\nb3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4LzI3OTg5\nMDg4MzkiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAw\nMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJzcGVjX2FkYl9pX20iLCJzaG93RGVsYXlNaW4i\nOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIxNDIyNTg2OC8yOTQ0MjI0OTczIiwid2Vp\nZ2h0IjoyfSx7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjIwMDAwMSwibG9hZERl\nbGF5U2VjIjowLCJuYW1lIjoic3BlY19hZGJfaV9sIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQi\nOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4NjgvNjU0NjU4MjE1NCIsIndlaWdodCI6M31dLCJz\ncGVjaWFsX3ZpZGVvX2FkX2Nsb3VkIjpbXSwic3BsYXNoX2FkX2Nsb3VkIjpudWxsLCJ2aWRlb19t\nYXhfY2FjaGVfY291bnQiOjIsInZpZGVvX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBl\nIjoxMDAwMDEsImlkIjozMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6InJld2FyZF9hZGJf\naCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4\nLzY3Mjk1NjQ5MjUiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJp\nZCI6MzAwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJyZXdhcmRfYWRiX20iLCJzaG93RGVs\nYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIxNDIyNTg2OC8xNDc3MjM4MjQx\nIiwid2VpZ2h0IjoyfV0sInlvYWR4X25hdGl2ZV9hZF9jbG91ZCI6W3sicGxhdGZvcm1fY2FjaGVf\ndHlwZSI6MTAwMDAxLCJpZCI6MTMwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJib3R0b21f\nbmF0aXZlX3lvYWR4X24iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImJvdHRvbV9uYXRpdmVf\neW9hZHhfbiIsIndlaWdodCI6MX1dLCJ5b2FkeF9wdXNoX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9j\nYWNoZV90eXBlIjoxMDAwMDEsImlkIjo5MDAwMDUsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImJv\ndHRvbV95b2FkeF9uIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJib3R0b21feW9hZHhfbiIs\nIndlaWdodCI6MX1dfSwicHJlX2NvdF90aW1lIjowLCJyZXdhcmRfbm9ybWFsIjowLCJyZXdhcmRf\ndmlkZW8iOjB9\n",
                        CloudConfigResponse.class);
                SettingsStore.putObject(CONFIG_KEY,cachedConfig,true);
                // A parse that yields null still leaves a usable empty config rather than
                // returning null.
                if (this.cachedConfig == null){
                    this.cachedConfig = new CloudConfigResponse();
                }
                return cachedConfig;
            }
        } catch (Throwable e) {
            // Any failure in the upgrade branch is only printed, and loading continues with the
            // persisted copy below.
            e.printStackTrace();
        }

        try {
            // Reads the copy saved by an earlier fetch or default; a read failure is printed and
            // leaves the cache null for the next step.
            this.cachedConfig = SettingsStore.getObject(CONFIG_KEY, null );
        }catch (Throwable e){
            e.printStackTrace();
        }

        // Nothing usable was persisted, so the embedded default is used, but unlike the upgrade
        // branch it is not written back.
        if (this.cachedConfig == null) {
            // default config source
            new EncodedBlob();
            this.cachedConfig = (CloudConfigResponse) SettingsStore.parseEncoded("eyJpc19wcm9iYWJpbGl0eSI6ZmFsc2UsImNsb3VkX3VwZGF0ZV9kZWxheSI6MzYwMDAwMCwiYWRf\nY29uZmlnIjp7ImFkX21heF9jYWNoZV9jb3VudCI6MiwiYWRfbmF0aXZlX21heF9jYWNoZV9jb3Vu\ndCI6MSwiYWRfc2hvd19taW5fZGVsYXlfdGltZSI6MTAsImFkbW9iX2NhY2hlX2F2YWlsYWJsZV90\naW1lX21zIjozNjAwMDAwLCJjb25uZWN0X2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBl\nIjoxMDAwMDEsImlkIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImNvdF9hZGJfaV9o\nIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4Njgv\nMjIwNTg1ODM3NiIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlk\nIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImNvdF9hZGJfaV9tIiwic2hvd0RlbGF5\nTWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4NjgvOTkzOTAzMjI1OCIs\nIndlaWdodCI6Mn0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMDAwMDEsImxv\nYWREZWxheVNlYyI6MCwibmFtZSI6ImNvdF9hZGJfaV9sIiwic2hvd0RlbGF5TWluIjowLjAsInVu\naXQiOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4NjgvMjA2MDU0MjIzNiIsIndlaWdodCI6M31d\nLCJlbmNvdXJhZ2VfYWRfY2xvdWQiOm51bGwsImV4dHJhX25hdGl2ZV9hZF9jbG91ZCI6W3sicGxh\ndGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTQwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5h\nbWUiOiJleHRyYV9uYXRfYWRfbl9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAt\ncHViLTYxMDkxMTAyMTQyMjU4NjgvNzM2MjgwODQ4NyIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9j\nYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxNDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImV4\ndHJhX25hdF9hZF9uX20iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEw\nOTExMDIxNDIyNTg2OC84Mjk1NjA0NDQ5Iiwid2VpZ2h0IjoyfSx7InBsYXRmb3JtX2NhY2hlX3R5\ncGUiOjEwMDAwMSwiaWQiOjE0MDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoiZXh0cmFfbmF0\nX2FkX25fbCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0\nMjI1ODY4LzE0MTE2NDM2NTgiLCJ3ZWlnaHQiOjN9XSwibmF0aXZlX2FkX2Nsb3VkIjpbeyJwbGF0\nZm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjo0MDAwMDIsImxvYWREZWxheVNlYyI6MCwibmFt\nZSI6Im5hdF9hZF9uX2giLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEw\nOTExMDIxNDIyNTg2OC82NTg5OTY0MTI4Iiwid2VpZ2h0IjoxfV0sInNob3dfZmJfbG9hZGluZ190\naW1lIjoxNTAwLCJzcGVjaWFsX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAw\nMDEsImlkIjoyMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6InNwZWNfYWRiX2lfaCIsInNo\nb3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4LzI3OTg5\nMDg4MzkiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAw\nMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJzcGVjX2FkYl9pX20iLCJzaG93RGVsYXlNaW4i\nOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIxNDIyNTg2OC8yOTQ0MjI0OTczIiwid2Vp\nZ2h0IjoyfSx7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjIwMDAwMSwibG9hZERl\nbGF5U2VjIjowLCJuYW1lIjoic3BlY19hZGJfaV9sIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQi\nOiJjYS1hcHAtcHViLTYxMDkxMTAyMTQyMjU4NjgvNjU0NjU4MjE1NCIsIndlaWdodCI6M31dLCJz\ncGVjaWFsX3ZpZGVvX2FkX2Nsb3VkIjpbXSwic3BsYXNoX2FkX2Nsb3VkIjpudWxsLCJ2aWRlb19t\nYXhfY2FjaGVfY291bnQiOjIsInZpZGVvX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBl\nIjoxMDAwMDEsImlkIjozMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6InJld2FyZF9hZGJf\naCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi02MTA5MTEwMjE0MjI1ODY4\nLzY3Mjk1NjQ5MjUiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJp\nZCI6MzAwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJyZXdhcmRfYWRiX20iLCJzaG93RGVs\nYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNjEwOTExMDIxNDIyNTg2OC8xNDc3MjM4MjQx\nIiwid2VpZ2h0IjoyfV0sInlvYWR4X25hdGl2ZV9hZF9jbG91ZCI6W3sicGxhdGZvcm1fY2FjaGVf\ndHlwZSI6MTAwMDAxLCJpZCI6MTMwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJib3R0b21f\nbmF0aXZlX3lvYWR4X24iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImJvdHRvbV9uYXRpdmVf\neW9hZHhfbiIsIndlaWdodCI6MX1dLCJ5b2FkeF9wdXNoX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9j\nYWNoZV90eXBlIjoxMDAwMDEsImlkIjo5MDAwMDUsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImJv\ndHRvbV95b2FkeF9uIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJib3R0b21feW9hZHhfbiIs\nIndlaWdodCI6MX1dfSwicHJlX2NvdF90aW1lIjowLCJyZXdhcmRfbm9ybWFsIjowLCJyZXdhcmRf\ndmlkZW8iOjB9\n",
                    CloudConfigResponse.class);
        }

        if (this.cachedConfig == null){
            this.cachedConfig = new CloudConfigResponse();
        }
        return this.cachedConfig;
    }


    /**
     * Only the persisted copy is removed; the in-memory cachedConfig stays and is still returned
     * until the process restarts.
     */
    public void clearCache() {
        SettingsStore.remove(CONFIG_KEY);
    }

    /**
     * Created on the first addListener(); null means no listener has ever been registered.
     */
    private List<Callback<CloudConfigResponse>> listeners = null;

    public void addListener(@NonNull Callback<CloudConfigResponse> cb) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        //添加时先把当前的cloudconfig返回
        cb.onResult(getConfig());
        // An ArrayList allows the same callback to be added twice, which would then be notified
        // twice per fetch.
        listeners.add(cb);
    }

    /**
     * Removes one occurrence of the callback; a callback that was never added leaves the list
     * unchanged.
     */
    public void removeListener(Callback<CloudConfigResponse> cb) {
        if (listeners == null) {
            return;
        }
        listeners.remove(cb);
    }

    /**
     * Set while a request is in flight so overlapping refresh() calls return early; it is cleared
     * in the response callback.
     */
    private boolean isFetching;

    public void refresh(final Context context) {
        // isUpdateDue() is evaluated first and calls getConfig(), so cachedConfig is populated
        // before the parameter check below. An upgraded install fetches even when the delay has
        // not passed.
        if (!isUpdateDue() && !InstallManager.isUpgraded()) {
            return;
        }
        if (isFetching) {
            return;
        }
        isFetching = true;
        final String url = ApiUrls.cloudConfigUrl;

        Map<String, String> params = new HashMap<>();
        // Device and user ids are only sent when the current config has its isProbability flag
        // set; without a signed-in user only the device id is added.
        if (cachedConfig != null && cachedConfig.isProbability()) {
            params.put("did", DeviceInfo.getDeviceId(context));
            User user = AuthManager.getInstance().getUser();
            if (user != null) {
                params.put("uid", user.getUid());
            }
        }

        // Start time is taken just before the call so the callback can report the elapsed time of
        // this request.
        final long startTime = System.currentTimeMillis();
        ApiCallReporter.reportApiStart(context, url);

        ApiClient.getInstance(context).getRequest(url, params, new ApiCallback<CloudConfigResponse>() {
            @Override
            public void onResult(ApiResponse<CloudConfigResponse> apiResponse) {
                // Reported on every response, successful or not, with the elapsed millis and the
                // response's error code and message.
                ApiCallReporter.reportApiError(context, url,
                        startTime > 0 ? System.currentTimeMillis() - startTime : 0,
                        apiResponse.getErrorCode(), apiResponse.getMessage());
                isFetching = false;
                // A failed response or one without data leaves the cache, the stored copy and the
                // update time unchanged, so the next refresh() is still due.
                if (!apiResponse.isSuccess() || apiResponse.getData() == null) {
                    return;
                }
                // Listeners run before cachedConfig is replaced, so a listener calling getConfig()
                // inside onResult still receives the previous config.
                notifyListeners(apiResponse);
                SettingsStore.putObject(CONFIG_KEY,apiResponse.getData(),true);
                // Recording the fetch time restarts the delay window used by isUpdateDue().
                SettingsStore.putLong(UPDATE_TIME_KEY,System.currentTimeMillis()
                        );
                cachedConfig = apiResponse.getData();
            }
        });
    }
}
