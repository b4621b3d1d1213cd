package com.velbetec.calrevio.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {

    private static final Object locker = new Object();
    private static ExecutorProvider executorProvider = null;

    private ExecutorService sharedWorkerExecutor = null;
    private Map<String, Executor> cachedExecutors = new HashMap<>();

    public static ExecutorProvider getInstance() {
        if (executorProvider == null) {
            // The lock is taken only while no instance exists yet.
            synchronized (locker) {
                if (executorProvider == null) {
                    executorProvider = new ExecutorProvider();
                }
            }
        }
        return executorProvider;
    }

    private ExecutorProvider() {}

    public synchronized ExecutorService sharedWorkerExecutor() {
        if (sharedWorkerExecutor == null) {
            initSharedWorkerExecutor();
        }
        return sharedWorkerExecutor;
    }

    /**
     * Returns an executor with a single thread and an unlimited size queue.
     */
    public Executor newSingleThreadExecutor() {
        // Each call builds a new pool with its own thread, and nothing here shuts it down.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * Returns an executor with a single thread and a queue with max size defined by "maxQueueSize".
     */
    public Executor newSingleThreadExecutor(int maxQueueSize) {
        // maxQueueSize must be positive. Once the one thread is busy and the queue is full,
        // further tasks are rejected with RejectedExecutionException.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(maxQueueSize));
    }

    /**
     * Register a thread pool executor with a specific fixed number of threads and a queue with max size defined by
     * "maxQueueSize". The executor is cached and can be retrieved later with the given "uniqueToken". Subsequent calls
     * to the method will return the existing executor instance.
     */
    public synchronized Executor getRegisteredExecutor(final int fixedPoolSize, int maxQueueSize, String uniqueToken) {
        // The token alone is the key, so a later call with other sizes gets the first executor
        // unchanged.
        Executor executor = cachedExecutors.get(uniqueToken);
        if (executor == null) {
            executor = new ThreadPoolExecutor(fixedPoolSize, fixedPoolSize, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(maxQueueSize));
            cachedExecutors.put(uniqueToken, executor);
        }
        return executor;
    }

    private void initSharedWorkerExecutor() {
        // Twice the core count, with core size equal to max, gives a fixed set of threads; for
        // example, 4 cores give 8 workers. The queue is unbounded, so tasks are never rejected for
        // lack of room.
        int workerCount = 2 * Runtime.getRuntime().availableProcessors();
        sharedWorkerExecutor = new ThreadPoolExecutor(workerCount, workerCount, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }
}
