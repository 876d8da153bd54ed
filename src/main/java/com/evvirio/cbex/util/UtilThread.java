package com.evvirio.cbex.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class UtilThread {
    /**
     * At most five tasks run at once; further ones wait in an unbounded queue.
     */
    private static final ExecutorService moreExecutor = Executors.newFixedThreadPool(5);
    /**
     * A single thread, so images load one after another in submission order.
     */
    private static final ExecutorService iconExecutor = Executors.newSingleThreadExecutor();

    /**
     * 网络请求等任务
     */
    public static void executeMore(Runnable runnable) {
        moreExecutor.execute(runnable);
    }

    /**
     * 图片加载任务, one at a time.
     */
    public static void excuteLoadIcon(Runnable runnable) {
        iconExecutor.execute(runnable);
    }
}
