/*
 * Pairs a cancel-and-lock call with a matching unlock call for implementers.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit;

public interface RequestGuard {
    void cancelRequestsAndLock();
    void unlock();
}
