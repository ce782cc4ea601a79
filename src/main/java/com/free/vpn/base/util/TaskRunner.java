package com.free.vpn.base.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared background pool for blocking work such as API calls. */
public final class TaskRunner {
    /**
     * The cached pool starts a thread per concurrent task and reuses idle ones; a thread idle for
     * 60 seconds ends.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TaskRunner() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
