// Stand-in for the VPN core's (shadowsocks) task executor: submit runs the task on a thread pool
// and calls the callback on that same pool thread.
package com.github.shadowsocks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.task.callback.TaskCallback;

public class ExecutorHolder {
    private static final ExecutorHolder INSTANCE = new ExecutorHolder();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public <T> void submit(final Callable<T> task, final TaskCallback<T> callback) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = task.call();
                } catch (Throwable e) {
                    if (callback != null) callback.onFailure(e);
                    return;
                }
                if (callback != null) callback.onSuccess(result);
            }
        });
    }
}
