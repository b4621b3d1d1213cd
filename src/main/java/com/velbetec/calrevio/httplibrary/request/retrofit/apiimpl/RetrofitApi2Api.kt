/*
 * Implements Api2Api by handing each method to the matching Api2ApiCalls request and running it
 * through the shared RetrofitCallManager. Every request gets a fresh random UUID string as its
 * first argument. Results come from the response body.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitCallManager
import com.velbetec.calrevio.httplibrary.request.retrofit.api.Api2Api
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.Api2ApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PullPrintJobs
import com.velbetec.calrevio.httplibrary.request.retrofit.model.UserSettings

import java.io.IOException
import java.util.UUID

internal class RetrofitApi2Api(private val apiCalls: Api2ApiCalls?,
                                         private val callManager: RetrofitCallManager) : Api2Api {
    companion object {
        const val IN_QUEUE = "INQUEUE"
        const val IN_ORDER_DESCENT_CREATED = "-created"
        const val IN_LIMIT = 100
        const val IN_OFF_SET = 0
    }
    @Throws(CortadoException::class, IOException::class)
    override fun getUserInfo(): UserSettings {
        // A response without a body ends in a NullPointerException, not a null return.
        return callManager.execute(apiCalls!!.getUserInfo(UUID.randomUUID().toString())).body()!!
    }

    @Throws(CortadoException::class, IOException::class)
    override fun getJobList(limit: Int, offset: Int): PullPrintJobs {
        // The job list is always requested with the "-created" ordering and the INQUEUE filter,
        // and only limit and offset come from the caller.
        return callManager.execute(apiCalls!!.getJobList(UUID.randomUUID().toString(), IN_ORDER_DESCENT_CREATED,
                limit, offset, IN_QUEUE)).body()!!
    }

    @Throws(CortadoException::class, IOException::class)
    override fun deleteJob(jobId: String) {
       // The response is never read, so the method returns nothing the caller could inspect.
       callManager.execute(apiCalls!!.deleteJob(UUID.randomUUID().toString(), jobId))
    }

}
