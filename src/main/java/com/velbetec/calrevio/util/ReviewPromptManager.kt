/*
 * Decides when to show the Google Play in-app review prompt, using counters kept in the default
 * SharedPreferences. incrementSuccessfulPrints raises a print count, and triggerReviewTask checks
 * that count against a minimum of three, then allows at most two prompts spaced more than 31 days
 * apart. Time and prompt count are stored before requestReview starts the asynchronous Play review
 * flow.
 */
package com.velbetec.calrevio.util

import android.app.Activity
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.velbetec.calrevio.application.App

class ReviewPromptManager {

    companion object {
        private val TAG = ReviewPromptManager::class.java.simpleName
        private const val PREF_SUCCESSFUL_PRINTS = "sharedPrefSuccessFulPrints"
        private const val PREF_REVIEW_TIMESTAMP = "sharedPrefReviewTimeStamp"
        private const val PREF_REVIEW_TASKS = "sharedPrefReviewTasks"
        private const val MIN_SUCCESSFUL_PRINTS = 3
        /**
         * Used as REVIEW_INTERVAL * 1000L: 2,678,400 seconds become 2,678,400,000 ms, which is
         * above Int.MAX_VALUE, so the product must be computed as Long.
         */
        private const val REVIEW_INTERVAL: Int = 31 * 24 * 60 * 60 // 31 days in seconds
    }

    /**
     * Adjust preCondition to trigger evaluation
     */
    fun incrementSuccessfulPrints() {
        Log.d(TAG, "setSuccessFulPrint")
        val context = App.context!!
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing value counts as 0, so the first call stores 1.
        val successFulPrints = sharedPreferences.getInt(PREF_SUCCESSFUL_PRINTS, 0)
        sharedPreferences.edit().putInt(PREF_SUCCESSFUL_PRINTS, successFulPrints + 1)
            .apply()
    }

    @Synchronized
    fun triggerReviewTask(activity: Activity) {
        val context = App.context!!
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val successFulPrints = sharedPreferences.getInt(PREF_SUCCESSFUL_PRINTS, 0)
        // stored time stamp is in milliseconds
        val reviewDueTimeStamp = sharedPreferences.getLong(PREF_REVIEW_TIMESTAMP, 0) +
                REVIEW_INTERVAL * 1000L
        // Missing values read as 0, giving a due time of just the interval, but the due time is
        // checked only when reviewCount is 1, and the first prompt always stores a time stamp.
        val reviewCount = sharedPreferences.getInt(PREF_REVIEW_TASKS, 0)
        Log.d(TAG, "triggerReviewTask")
        // Example: with 3 prints and reviewCount 0 the prompt runs at once; with reviewCount 1 it
        // runs only if more than 31 days passed since the stored time; with 2 or more it never
        // runs again.
        if (successFulPrints >= MIN_SUCCESSFUL_PRINTS) {
            if (reviewCount == 0) {
                Log.d(TAG, "start review process")
                // State is saved before the flow is requested, so the prompt counts toward the
                // limit of two whatever the flow's outcome.
                sharedPreferences.edit().putLong(PREF_REVIEW_TIMESTAMP, currentTimeStamp())
                    .apply()
                sharedPreferences.edit().putInt(PREF_REVIEW_TASKS, 1).apply()
                requestReview(activity)
            } else if (reviewCount < 2) {
                if (currentTimeStamp() > reviewDueTimeStamp) {
                    Log.d(TAG, "start review process")
                    sharedPreferences.edit().putLong(PREF_REVIEW_TIMESTAMP, currentTimeStamp())
                        .apply()
                    sharedPreferences.edit().putInt(PREF_REVIEW_TASKS, reviewCount + 1).apply()
                    requestReview(activity)
                } else {
                    Log.d(TAG, "Last review is not older then 31 days")
                }
            } else {
                Log.d(TAG, "review was shown often enough ")
            }
        } else {
            Log.d(TAG, "not enough successfulPrints")
        }
    }

    /**
     * Wall-clock milliseconds, so changing the device clock moves the point at which the second
     * prompt becomes due.
     */
    private fun currentTimeStamp(): Long {
        val timeStamp = System.currentTimeMillis()
        Log.d(TAG, "current time stamp $timeStamp")
        return timeStamp
    }

    /**
     * requestReviewFlow completes asynchronously; launchReviewFlow runs only after it succeeded,
     * and a failure is only logged. The Play review API does not report whether the dialog was
     * actually shown.
     */
    private fun requestReview(activity: Activity) {
        val context = App.context!!
        val reviewManager: ReviewManager = ReviewManagerFactory.create(context)
        val requestReviewFlow: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        requestReviewFlow.addOnCompleteListener { request: Task<ReviewInfo> ->
            if (request.isSuccessful) {
                Log.d(TAG, "review Listener successful added")
                val flow = reviewManager.launchReviewFlow(activity, request.result as ReviewInfo)
                flow.addOnCompleteListener { _: Task<Void> ->
                    Log.d(TAG, "review finished")
                }
            } else {
                Log.e(TAG, "review Listener not added")
            }
        }
    }
}
