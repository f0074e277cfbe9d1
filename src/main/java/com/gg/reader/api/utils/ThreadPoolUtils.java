/*
 * All library background work goes through one shared pool.
 */
package com.gg.reader.api.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {
    /**
     * A cached pool makes a new thread whenever none is idle, so long-running tasks such as the
     * receive loop each hold a thread.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void run(Runnable task) {
        POOL.execute(task);
    }
}
