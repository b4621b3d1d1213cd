/*
 * Runs Retrofit calls synchronously while keeping a list of those in flight, so
 * cancelRequestsAndLock can cancel them all and refuse new ones until unlock is called. execute
 * registers the call, runs it, checks the response through RetrofitResponseHelper and removes the
 * call on every exit.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import java.io.IOException
import java.util.LinkedList
import retrofit2.Call
import retrofit2.Response

class RetrofitCallManager(val reportUtil: ReportUtil) : RequestGuard {

    /**
     * Volatile so that cancelRequestsAndLock can set it before taking the monitor; add reads it
     * under the monitor.
     */
    @Volatile private var mLocked: Boolean = false
    private val mCalls: LinkedList<Call<*>> = LinkedList()

    @Synchronized
    @Throws(CallQueueLockedException::class)
    private fun add(call: Call<*>) {
        if (this.mLocked) throw CallQueueLockedException()
        mCalls.add(call)
    }

    @Synchronized
    private fun remove(call: Call<*>) {
        if (mCalls.contains(call)) mCalls.remove(call)
    }

    override fun cancelRequestsAndLock() {
        // Set before locking, so any add that runs after this point throws
        // CallQueueLockedException.
        mLocked = true
        synchronized (this) {
            for (nextCall in mCalls) {
                nextCall.cancel()
            }
            mCalls.clear()
        }
    }

    @Synchronized
    override fun unlock() {
        mCalls.clear()
        mLocked = false
    }

    @Throws(IOException::class, CortadoException::class)
    fun <T> execute(call: Call<T>): Response<T> {
        this.add(call)
        try {
            // A Retrofit Call can run only once, so a fresh clone goes to the response check,
            // which may cancel it without touching the executed call.
            val callClone = call.clone()!!
            val response = call.execute()!!
            RetrofitResponseHelper.checkResponseForErrors(callClone, response, reportUtil)
            return response
        } finally {
            // In finally, so a call that fails or throws does not stay in the list.
            this.remove(call)
        }
    }

    /**
     * Extends IOException, so callers that handle network failures also catch a locked queue.
     */
    class CallQueueLockedException : IOException("Call queue is locked. Call RetrofitCallManager.unlock() before executing new Calls.")
}
