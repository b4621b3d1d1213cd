/*
 * Upgrades the app's default SharedPreferences one step at a time. It uses a version name stored
 * under VERSION_KEY and the order of SharedPreferenceVersion, whose last constant is the target.
 * Each step whose version matches edits keys, stores the next version name and lets the following
 * step run in the same call. App.context must already be set, since it is force-unwrapped. Edits
 * are applied asynchronously, but reads later in the same call already see them.
 */
package com.velbetec.calrevio.sharedpreferences

import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.application.App

class PreferenceMigration {
    companion object {
        private val TAG: String = PreferenceMigration::class.java.simpleName
        const val VERSION_KEY: String = "SHARED_PREFERENCE_VERSION"

        fun migrate() {
            val sharedPreferenceVersion =
                SharedPreferenceVersion.values()[SharedPreferenceVersion.values().size - 1]
            Log.i(
                TAG,
                "Target shared preference version: ${sharedPreferenceVersion.name}"
            )
            val appContext = App.context!!
            val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
            // A missing version key counts as Initial, so a store without one runs every step.
            var currentVersion: String? = sharedPrefs.getString(VERSION_KEY, SharedPreferenceVersion.Initial.name)
            Log.i(TAG, "Current shared preference version: $currentVersion")

            if (currentVersion == SharedPreferenceVersion.Initial.name) {
                sharedPrefs.edit().remove("preferencePaperFormat").apply()
                sharedPrefs.edit().remove("preferencePaperFormatId").apply()

                // The old flag is replaced only when present, and then the login flag becomes
                // true; otherwise the login flag is left alone.
                if (sharedPrefs.contains("SHARED_PREFERENCE_FEATURE_EXPLORATION_SHOWN")) {
                    sharedPrefs.edit().remove("SHARED_PREFERENCE_FEATURE_EXPLORATION_SHOWN")
                        .apply()
                    sharedPrefs.edit().putBoolean("SHARED_PREFERENCE_SUCCESS_FULL_LOGIN", true)
                        .apply()
                }

                sharedPrefs.edit()
                    .putString(VERSION_KEY, SharedPreferenceVersion.PaperformatAutoHotfix.name)
                    .apply()
                Log.i(
                    TAG,
                    "Updated shared preference version to: ${SharedPreferenceVersion.PaperformatAutoHotfix.name}"
                )
                // Updating the local value lets the next step run in this call instead of on a
                // later one.
                currentVersion = SharedPreferenceVersion.PaperformatAutoHotfix.name
            }

            if (currentVersion == SharedPreferenceVersion.PaperformatAutoHotfix.name) {
                // Stored orientation and duplex values that are not Int are dropped
                for ((prefKey, prefValue) in sharedPrefs.all) {
                    if (prefKey == "preferenceOrientation") {
                        // A boxed Integer's class equals Int::class, so a stored 1 is kept while a
                        // String "1" is removed.
                        when (prefValue!!::class) {
                            Int::class -> {
                            }

                            else -> {
                                sharedPrefs.edit().remove("preferenceOrientation")
                                    .apply()
                            }
                        }
                    }

                    if (prefKey == "preferenceDuplex") {
                        when (prefValue!!::class) {
                            Int::class -> {
                            }

                            else -> {
                                sharedPrefs.edit().remove("preferenceDuplex").apply()
                            }
                        }
                    }
                }

                // The new version is written after the loop whatever was removed, so the next call
                // skips this step.
                sharedPrefs.edit()
                    .putString(
                        VERSION_KEY,
                        SharedPreferenceVersion.PreferredPropertyMigrationFromStringToInt.name
                    )
                    .apply()
                Log.i(
                    TAG,
                    "Updated shared preference version to: ${SharedPreferenceVersion.PreferredPropertyMigrationFromStringToInt.name}"
                )
            }

            // This compares the target, not the stored version; the reset below runs only when the
            // last constant is something else.
            if (sharedPreferenceVersion == SharedPreferenceVersion.PreferredPropertyMigrationFromStringToInt) {
                return
            }

            Log.e(
                TAG,
                "Unknown SHARED_PREFERENCE_VERSION. Resetting to state of first hotfix"
            )
            // The reset drops the paper format keys and rewinds the stored version, so the next
            // call reruns the Int check.
            sharedPrefs.edit().remove("preferencePaperFormat").apply()
            sharedPrefs.edit().remove("preferencePaperFormatId").apply()

            sharedPrefs.edit()
                .putString(VERSION_KEY, SharedPreferenceVersion.PaperformatAutoHotfix.name)
                .apply()
            Log.i(
                TAG,
                "Updated shared preference version to: ${SharedPreferenceVersion.PaperformatAutoHotfix.name}"
            )
        }

        // Versions in migration order; the last one is the target version
        enum class SharedPreferenceVersion {
            /**
             * Constant names are the stored values, so renaming one stops existing stores from
             * matching it.
             */
            Initial,
            PaperformatAutoHotfix,
            PreferredPropertyMigrationFromStringToInt
        }
    }
}
