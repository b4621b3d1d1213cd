/*
 * Maps the app's current standby bucket, as reported by UsageStatsManager, to a readable label.
 */
package com.velbetec.calrevio.util

import android.app.usage.UsageStatsManager
import androidx.core.content.ContextCompat
import com.velbetec.calrevio.application.App

class AppStandbyBucketReader {
    fun getStandbyBucketName(): String {
        val context = App.context!!
        val state = ContextCompat.getSystemService(context, UsageStatsManager::class.java)
        // Returns "No usage State" when the system service cannot be obtained, and any bucket
        // other than the four named ones yields its numeric value in the label.
        return state?.let{
            when (state.appStandbyBucket){
                UsageStatsManager.STANDBY_BUCKET_ACTIVE -> "Active"
                UsageStatsManager.STANDBY_BUCKET_FREQUENT -> "Frequent"
                UsageStatsManager.STANDBY_BUCKET_RARE -> "Rare"
                UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> "Working Set"
                else -> "Unknown bucket: ${state.appStandbyBucket}"
            }
        }?: "No usage State"
    }
}
