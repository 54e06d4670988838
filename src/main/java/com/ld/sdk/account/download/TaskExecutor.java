/*
 * Runs the SDK's background work on a single cached thread pool shared through a lazily created
 * instance.
 */
package com.ld.sdk.account.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's one shared background pool.
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    /**
     * A cached pool starts threads as tasks arrive and reuses idle ones, with no fixed upper limit
     * on threads.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
