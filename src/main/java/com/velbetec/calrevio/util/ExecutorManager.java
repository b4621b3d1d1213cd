/*
 * Hands out thread pools from a lazily created singleton: one shared default pool, pools cached by
 * string id, and fresh single-thread executors. Every pool it builds is a ThreadPoolExecutor with
 * equal core and maximum sizes over a LinkedBlockingQueue, so extra tasks wait in the queue rather
 * than adding threads, and bounded queues reject tasks once full. The default and cached pools are
 * created on first request under the instance lock and reused afterwards.
 */
package com.velbetec.calrevio.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {
    private static ExecutorManager instance;
    private ExecutorService executorService = null;
    private Map<String, Executor> executors = new HashMap();
    private static final Object LOCK = new Object();

    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // The second check inside LOCK stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new ExecutorManager();
                }
            }
        }
        return instance;
    }

    private void createDefaultExecutorService() {
        // Sized at twice the processor count, so 4 cores give 8 threads, with an unbounded queue.
        int threads = Runtime.getRuntime().availableProcessors() * 2;
        this.executorService = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
    }

    public synchronized Executor getExecutor(int corePoolSize, int maxQueueSize, String executorId) {
        Executor executor;
        // The first call for an id fixes that pool's size and queue capacity; later calls with the
        // same id return it and ignore their arguments.
        executor = this.executors.get(executorId);
        if (executor == null) {
            executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(maxQueueSize));
            this.executors.put(executorId, executor);
        }
        return executor;
    }

    /**
     * Each call returns a separate pool that the manager does not keep track of.
     */
    public Executor createSingleExecutor() {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
    }

    public Executor createBoundedSingleExecutor(int maxQueueSize) {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(maxQueueSize));
    }

    public synchronized ExecutorService getExecutorService() {
        if (this.executorService == null) {
            createDefaultExecutorService();
        }
        return this.executorService;
    }
}
