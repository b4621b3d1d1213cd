/*
 * Base activity that listens for application-restriction broadcasts only while it is resumed. On a
 * broadcast it refreshes ManagedConfiguration and calls the subclass's onRestrictionsChanged.
 */
package com.velbetec.calrevio.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration

/**
 * Checks for changed restrictions in managed Configurations.
 */
abstract class RestrictionAwareActivity : AppCompatActivity() {
    var restrictionReceiver: BroadcastReceiver? = null

    private val restrictionFilter = IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)

    private fun createRestrictionReceiver() {
        restrictionReceiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // Broadcasts are forwarded only when a refresh finds a changed restriction.
                if (ManagedConfiguration.refreshRestrictions()) {
                    this@RestrictionAwareActivity.onRestrictionsChanged();
                }
            }
        }
    }

    abstract fun onRestrictionsChanged()

    /**
     * The receiver is built at construction, so it already exists at the first onResume.
     */
    init {
        createRestrictionReceiver()
    }

    fun unregisterRestrictionReceiver() {
        unregisterReceiver(restrictionReceiver);
    }

    /**
     * Refreshes and notifies unconditionally on every resume, because changes made while paused
     * arrive with no receiver registered.
     */
    fun registerRestrictionReceiver() {
        ManagedConfiguration.refreshRestrictions()
        this.onRestrictionsChanged();
        registerReceiver(restrictionReceiver, restrictionFilter)
    }

    /**
     * Must stay paired with onResume's registration, since unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    override fun onPause() {
        super.onPause()
        unregisterRestrictionReceiver()
    }

    override fun onResume() {
        super.onResume()
        registerRestrictionReceiver()
    }
}
