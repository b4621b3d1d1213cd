package com.zebra.sdk.util.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for controlling resources for running threads
 *
 */
public class ThreadPoolRunner {

    private ThreadPoolRunner() {
    }

    /**
     * Runs the threads, with no more than a certain amount of them alive at a time,
     * and returns once all of them have finished.
     *
     * @param threads     the threads to run in a pool
     * @param maxAtOnce   the maximum number of threads you want to run at the same time.
     */
    public static void runWithConcurrencyLimit(Thread[] threads, int maxAtOnce) {

        List<Thread> list = new ArrayList<Thread>();

        int i=0;
        // Polls without sleeping and starts at most one thread per pass. The threads must not have
        // been started yet, or start throws IllegalThreadStateException.
        while (i < threads.length || list.size() > 0) {
            if (list.size() < maxAtOnce && i < threads.length) {
                Thread t = threads[i++];
                list.add(t);
                t.start();
            }
            for (int j=0; j<list.size(); j++) {
                Thread t = list.get(j);
                if (!t.isAlive()) {
                    // Removing shifts the next thread into index j, which the loop then skips.
                    // That thread is checked on the next pass.
                    list.remove(j);
                }
            }
        }
    }

}
