/*
 * Adds skip and countdown times to the push ad for a splash screen shown through
 * TelsaVioAdActivity. setSplashData sets the bean, placement, scene, priority and both times in
 * one call. showSplash packs them into a TelsaVioSplashPushBean the way startAdActivity does, but
 * also carries the times and sets no cache id or listener. Availability further requires that the
 * ad's image has a cached file path in SettingsStore and that the file at that path can be hashed.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.free.vpn.core.storage.SettingsStore;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;

import ads.sdk.core.config.AdConstants;
import lib.app.ad.store.CacheConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class TelsaVioSplashAd extends TelsaVioPushAd {

    /**
     * Both times stay 0 until setSplashData or a setter runs; showSplash copies whatever values
     * they hold at that moment.
     */
    private int skipTime;
    private int countDownTime;

    /**
     * Returns the file's MD5 as a lowercase hex string, or null if opening, mapping or hashing
     * fails; isAvailable only checks whether the result is empty.
     */
    private String computeFileMd5(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            //打开文件并将其内容映射到内存
            in = new FileInputStream(file);
            // The whole file is mapped read-only from offset 0 to its length, so the digest covers
            // every byte.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            //计算 MD5 的值并返回
            BigInteger bi = new BigInteger(1, md5.digest());
            value = bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on both success and failure.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public int getSkipTime() {
        return skipTime;
    }

    /**
     * Unlike load, this keeps the existing request id.
     */
    public void setSplashData(TelsaVioPushBean bean, String placementId, String scene, int priority, int skipTime, int countDown) {
        this.ad = bean;
        this.placement = placementId;
        this.scene = scene;
        this.priority = priority;
        // The load time is reset as in load, so refreshed splash data counts as newly loaded.
        loadTime = System.currentTimeMillis();
        this.skipTime = skipTime;
        this.countDownTime = countDown;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public void showSplash(Context context) {
        TelsaVioPushBean pushBean = getPushBean();
        // Without a bean no splash is shown.
        if (pushBean == null ) return;
        pushBean.setPlatformType(getScene());
        TelsaVioSplashPushBean splashAdPushBean = new TelsaVioSplashPushBean();
        splashAdPushBean.setSkipTime(getSkipTime());
        splashAdPushBean.setCountDownTime(getCountDownTime());
        splashAdPushBean.setTelsaVioPushBean(pushBean);
        splashAdPushBean.setPlatformType(getScene());
        splashAdPushBean.setPlatformId(getPriority());
        Intent intent = new Intent(context, TelsaVioAdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AdConstants.EXTRA_PUSH_BEAN, splashAdPushBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        try {
            // A missing activity is ignored silently.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }
        // The cached path is stored under the cache prefix plus the image URL; a missing entry
        // reads as empty and makes the ad unavailable. ad is non-null here because the parent
        // check returns false when it is null.
        String imgPath = SettingsStore.getString(CacheConfig.IMAGE_CACHE_KEY_PREFIX + ad.getPushImageUrl(), "");
        if (TextUtils.isEmpty(imgPath)) return false;
        // A path that no longer leads to a readable file makes computeFileMd5 return null, which
        // also counts as unavailable.
        if (TextUtils.isEmpty(computeFileMd5(new File(imgPath)))) return false;
        return true;
    }
}
