package com.zebra.sdk.util.internal;

/**
 * Utility class for invoking sleep on threads with the ability to alter the behavior
 * on what Thread gets put to sleep.
 *
 */
public class ThreadSleeper {

    /**
     * Package-visible together with the protected constructor, so a subclass overriding doSleep
     * can be put here. getInstance only creates one when this is null.
     */
    static ThreadSleeper instance;

    /**
     * Protected ctor
     *
     */
    protected ThreadSleeper(){
        //protected ctor
    }

    /**
     * Singleton intance get method
     *
     * @return instance of ThreadSleeper
     */
    private static ThreadSleeper getInstance(){
        if (instance == null){
            instance = new ThreadSleeper();
        }
        return instance;
    }

    /**
     * Cause calling thread to sleep for passed in time
     *
     * @param time time in milliseconds to sleep
     */
    public static void sleep(long time){
        getInstance().doSleep(time);
    }

    protected void doSleep(long theTime){
        try
        {
            // Thread.sleep clears the interrupt status when it throws, and it is not restored
            // here. An interrupted caller just returns early.
            Thread.sleep(theTime);
        }
        catch (InterruptedException e)
        {
            // interruption is ignored
        }
    }
}
