/*
 * Scores a server profile by opening TCP connections to it and timing the first reply.
 * testAverageConnection submits three testConnection tasks to the shared executor, waits on a
 * latch for all of them, and averages their scores, counting a failed task as 0. Each
 * testConnection checks the network and the profile, then sends a 16-byte query built from random
 * bytes and the password. It reads one reply chunk, and computeScore turns the reply length and
 * elapsed time into reply bytes per second.
 */
package com.github.shadowsocks.speedtest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.task.callback.TaskCallback;

import com.github.shadowsocks.ExecutorHolder;
import com.github.shadowsocks.Logger;
import com.github.shadowsocks.database.Profile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class SpeedTester {
    private static final String TAG = "b";

    /**
     * The same constant sizes both the task loop and the latch, so every submitted task releases
     * exactly one count.
     */
    private static final int ROUND_COUNT = 3;
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int SOCKET_TIMEOUT_MS  = 5000;

    private static final int QUERY_LENGTH = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 根据探测结果返回评分
     */
    private static long computeScore(ProbeResult result) {
            // score = replyLength * 1000 / elapsed, rounded half up; 512 bytes in 40 ms gives
            // 12800. An elapsed of 0 makes divide throw, and the catch leaves the score at 0,
            // which the early-return paths in testConnection rely on.
            long score = 0;
            try {
                BigDecimal replyScore = new BigDecimal(result.replyLength).multiply(new BigDecimal(1000)).divide(new BigDecimal(result.elapsed), RoundingMode.HALF_UP);
                score = replyScore.longValue();
                Logger.debug("connection test", "server = " + result.profile.getFormattedAddress() + " cost = " + result.elapsed + " replyLength = " + result.replyLength + " score = " + score);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return score;
    }

    /**
     * 根据节点密码构建16字节认证码
     */
    private static byte[] buildAuthQuery(String pwd) throws Throwable {
        if (pwd == null) {
            throw new Throwable("convertPwdToBytesToQuery error");
        }
        byte[] query = new byte[QUERY_LENGTH];
        //生成随机8字节
        byte[] rand1 = new byte[4];
        fillRandom(rand1);
        byte[] rand2 = new byte[4];
        fillRandom(rand2);
        byte[] ascii = null;
        try {
            ascii = pwd.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new Throwable("convertPwdToBytesToQuery error");
        }

        // Only the first four password bytes enter the query. Shorter passwords throw, and
        // testConnection's catch turns that into a score of 0.
        if (ascii.length < 4) {
            throw new Throwable("convertPwdToBytesToQuery error");
        }

        //随机字节与密码前4字节异或, 组成16字节验证码
        for (int i = 0; i < query.length; i++) {

            // Layout: bytes 0-3 are random A, bytes 4-7 are password bytes 0-3 XOR A, bytes 8-11
            // are random B, and bytes 12-15 are password bytes 0-3 XOR B. A password starting with
            // 'a' (0x61) and an A[0] of 0x01 gives byte 4 = 0x60.
            if (i >= 0 && i < 4) {
                query[i] = rand1[i];
            }

            if (i >= 4 && i < 8) {
                query[i] = (byte) (ascii[i - 4] ^ rand1[i - 4]);
            }

            if (i >= 8 && i < 12) {
                query[i] = rand2[i - 8];
            }

            if (i >= 12 && i < 16) {
                query[i] = (byte) (ascii[i - 12] ^ rand2[i - 12]);
            }
        }
        return query;
    }

    /**
     * 生成随机数
     */
    private static void fillRandom(byte[] buffer) {
        RANDOM.nextBytes(buffer);
    }

    /**
     * 测试服务器连接评分 N次 返回平均值
     */
    @WorkerThread
    public static long testAverageConnection(final Context context, final Profile profile) {

        long begin = System.currentTimeMillis();
        final List<Long> results = new CopyOnWriteArrayList<Long>();
        // Each callback counts down exactly once, on success or on failure, and adds its result
        // first. After await returns normally, results therefore holds all three entries.
        final CountDownLatch latch = new CountDownLatch(ROUND_COUNT);
        for (int i = 0; i < ROUND_COUNT; ++i) {
            ExecutorHolder.getInstance().submit(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    return testConnection(context, profile);
                }
            }, new TaskCallback<Long>() {
                @Override
                public void onSuccess(Long aLong) {
                    results.add(aLong);
                    latch.countDown();
                }

                @Override
                public void onFailure(Throwable e) {
                    // A failed task counts as 0 and lowers the average: 900, 600 and one failure
                    // average to 500.
                    results.add(0L);
                    e.printStackTrace();
                    latch.countDown();
                }
            });
        }
        try {
            // On interrupt the wait ends early, the interrupt flag is restored, and the average
            // covers only the results gathered so far.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        //计算平均评分
        long score = 0;
        for (Long s : results) {
            score = score + s;
        }
        score = results.isEmpty() ? 0 : score / results.size();


        Logger.info(TAG, "multiple connection test success, ip = " + profile.getHost()
                + ", port = " + profile.getRemotePort() + ", score = " + score + ", times =" + results);
        long end = System.currentTimeMillis();
        Logger.verbose(TAG, "multiple connection test cost time is " + (end - begin));
        return score;
    }


    /**
     * 模拟TCP连接并且发送
     */
    @WorkerThread
    private static long testConnection(final Context context, Profile profile) {

        ProbeResult result = new ProbeResult();
        result.profile = profile;
        result.elapsed = 0;
        result.replyLength  = 0;
        long beginTime = 0;
        //没网络 返回默认  过滤
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        boolean dataOk = (activeNetworkInfo != null) && (activeNetworkInfo.isConnected());
        // Without a connected active network the probe is skipped. computeScore then sees elapsed
        // 0 and returns 0.
        if (!dataOk) {
            result.replyLength = 0;
            result.elapsed = 0;
            return computeScore(result);
        }

        //节点信息为空
        if (profile == null) {
            result.replyLength = 0;
            result.elapsed = 0;
            return computeScore(result);
        }
        String host = profile.getHost();
        int port = profile.getRemotePort();
        String pwd = profile.getPassword();
        //ip 为空   或者 pwd 为空
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(pwd)) {
            result.replyLength = 0;
            result.elapsed = 0;
            return computeScore(result);
        }
        // Resolution of the host name happens before the timer starts. An unresolved host makes
        // connect throw, which ends in a score of 0.
        InetSocketAddress socketAddress = new InetSocketAddress(host, port);
        Socket socket = new Socket();
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        long score = 0;
        beginTime = System.currentTimeMillis();
        try {
            socket.bind(new InetSocketAddress(0));
            // The hidden NetworkUtils.protectFromVpn(FileDescriptor) is gone from newer systems;
            // without it the probe runs unprotected instead of failing with score 0.
            try {
                Class<?> aClass = Class.forName("android.net.NetworkUtils");
                Method protectFromVpn = aClass.getDeclaredMethod("protectFromVpn", FileDescriptor.class);
                ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.fromSocket(socket);
                ParcelFileDescriptor dup = parcelFileDescriptor.dup();
                FileDescriptor fd = dup.getFileDescriptor();
                // Only descriptor copies are passed and then closed; the socket's own descriptor
                // stays open for the connect below.
                protectFromVpn.invoke(null, fd);
                dup.close();
                parcelFileDescriptor.close();
            } catch (ReflectiveOperationException | LinkageError e) {
                Logger.verbose(TAG, "protectFromVpn unavailable: " + e);
            }

            byte[] query = buildAuthQuery(pwd);
            if (query == null || query.length < QUERY_LENGTH) {
                result.replyLength = 0;
                result.elapsed = System.currentTimeMillis() - beginTime;
                return computeScore(result);
            }
            // The timer restarts so that elapsed covers only connect, write, flush and the first
            // read, not socket setup or query building.
            beginTime = System.currentTimeMillis();
            // Connect waits up to 5000 ms and the read up to 5000 ms. A timeout throws and is
            // scored 0 below.
            socket.connect(socketAddress, CONNECT_TIMEOUT_MS);
            socket.setSoTimeout(SOCKET_TIMEOUT_MS);
            outputStream = new BufferedOutputStream(socket.getOutputStream());
            inputStream = new BufferedInputStream(socket.getInputStream(), 1024);
            //写入16字节验证码
            for (int i = 0; i < query.length; ++i) {
                outputStream.write(query[i]);
            }

            outputStream.flush();
            byte[] buffer = new byte[4096];
            // 读取服务器响应的数据
            int bytes = inputStream.read(buffer);
            // -1 means the server closed without replying, which scores 0 even though time was
            // spent.
            if (bytes == -1) {
                result.replyLength = 0;
                result.elapsed = System.currentTimeMillis() - beginTime;
                return computeScore(result);
            }

            result.replyLength = result.replyLength + bytes;
            result.elapsed = System.currentTimeMillis() - beginTime;
            score = computeScore(result);
            return score;

        } catch (Throwable e) {
            // Every failure here is scored with replyLength 0, so the result is 0 whatever the
            // elapsed time.
            e.printStackTrace();
            result.replyLength = 0;
            result.elapsed = System.currentTimeMillis() - beginTime;
            score = computeScore(result);
        } finally {
            // Runs on every path, including the returns inside try, and closes the streams and the
            // socket, logging close errors instead of rethrowing them.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            try {
                socket.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
        }
        return score;
    }

}
