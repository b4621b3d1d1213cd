/*
 * Holds every app restriction as a shared static object and refreshes them together.
 * refreshRestrictions fetches the current application restrictions from Android's
 * RestrictionsManager. It installs that bundle in the shared base-class state, which also clears
 * the change flag, and then calls syncToBundle on each entry. It returns the shared flag, which
 * BooleanRestriction raises only when its value changed, so a caller can tell whether anything
 * should be re-applied. The method is synchronized, so two refreshes cannot interleave their
 * bundle and flag updates.
 */
package com.velbetec.calrevio.managedconfiguration

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import com.velbetec.calrevio.application.App

class ManagedConfiguration {
    companion object {
        /**
         * This is created on first access to the companion and needs App.context to be set by
         * then; otherwise the !! throws and the companion fails to initialize.
         */
        private val restrictionsManager =
            App.context!!
                .getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager

        /**
         * Each key is matched literally against the restrictions bundle, so the strings must equal
         * the keys the device delivers.
         */
        var hideIntroRestriction = BooleanRestriction("hide_intro")
        var customMessageRestriction = StringPreference("custom_message")
        var disableSignupRestriction = BooleanRestriction("disable_signup")
        var disablePrintProviderRestriction = BooleanRestriction("disable_printprovider")
        var disableAppPrintingRestriction = BooleanRestriction("disable_appprinting")
        var disallowWifiPrintingRestriction = BooleanRestriction("disallow_wifiprinting")
        var disallowPullPrintingReleaseRestriction = BooleanRestriction("disallow_pullprintingrelease")
        var disallowNfcReleaseRestriction = BooleanRestriction("disallow_nfcrelease")
        var disallowQrCodeReleaseRestriction = BooleanRestriction("disallow_qrcoderelease")
        var defaultPrinterIdRestriction = StringPreference("default_printerid")
        var defaultPaperFormatIdRestriction = IntPreference("default_paperformatid")
        var defaultDuplexIdRestriction = StringPreference("default_duplexid")
        var defaultColorRestriction = StringPreference("default_color")
        var defaultCopiesRestriction = IntPreference("default_copies")
        var defaultOrientationRestriction = StringPreference("default_orientation")
        var defaultPrintQualityRestriction = StringPreference("default_printquality")
        var defaultImageOptimizationRestriction = StringPreference("default_imageoptimization")
        var disallowChangePrinterRestriction = BooleanRestriction("disallow_changeprinter")
        var disallowChangePrintDetailsRestriction = BooleanRestriction("disallow_changeprintdetails")
        var forceSuccessfulJobDeletionRestriction = BooleanRestriction("force_successfulljobdeletion")
        var disallowDeletionPrintJobRestriction = BooleanRestriction("disallow_deletionprintjob")
        var disableSignupWithUsernameRestriction = BooleanRestriction("disable_signup_with_username")
        var disableSignupWithMicrosoftRestriction = BooleanRestriction("disable_signup_with_microsoft")
        var disableSignupWithGoogleRestriction = BooleanRestriction("disable_signup_with_google")
        var disableLoginWithUsernameRestriction = BooleanRestriction("disable_login_with_username")
        var disableLoginWithMicrosoftRestriction = BooleanRestriction("disable_login_with_microsoft")
        var disableLoginWithGoogleRestriction = BooleanRestriction("disable_login_with_google")
        var loginImageUrlRestriction = StringPreference("login_image_url")
        var defaultTrayIdRestriction = IntPreference("default_trayid")

        @Synchronized
        fun refreshRestrictions(): Boolean {
            // The with block brings the base companion into scope, so loadAppRestrictions and
            // isLoaded resolve against its shared state.
            with(ManagedRestrictionBase.ManagedRestrictionBaseCompanion) {
                // Android answers null when no restrictions are set: that is an empty bundle.
                val currentAppRestrictions: Bundle = restrictionsManager.applicationRestrictions ?: Bundle()

                // This must run before any syncToBundle, because it sets the lateinit bundle the
                // entries read and resets the flag. Skipping it on the first refresh would make a
                // BooleanRestriction throw UninitializedPropertyAccessException.
                loadAppRestrictions(currentAppRestrictions)
                // Every entry is synced even after an earlier one has reported a change, so all
                // caches match the new bundle. A new restriction must be added here as well, or it
                // is never read.
                hideIntroRestriction.syncToBundle()
                customMessageRestriction.syncToBundle()
                disableSignupRestriction.syncToBundle()
                disablePrintProviderRestriction.syncToBundle()
                disableAppPrintingRestriction.syncToBundle()
                disallowWifiPrintingRestriction.syncToBundle()
                disallowPullPrintingReleaseRestriction.syncToBundle()
                disallowNfcReleaseRestriction.syncToBundle()
                disallowQrCodeReleaseRestriction.syncToBundle()
                defaultPrinterIdRestriction.syncToBundle()
                defaultPaperFormatIdRestriction.syncToBundle()
                defaultDuplexIdRestriction.syncToBundle()
                defaultColorRestriction.syncToBundle()
                defaultCopiesRestriction.syncToBundle()
                defaultOrientationRestriction.syncToBundle()
                defaultPrintQualityRestriction.syncToBundle()
                defaultImageOptimizationRestriction.syncToBundle()
                disallowChangePrinterRestriction.syncToBundle()
                disallowChangePrintDetailsRestriction.syncToBundle()
                forceSuccessfulJobDeletionRestriction.syncToBundle()
                disallowDeletionPrintJobRestriction.syncToBundle()
                disableSignupWithUsernameRestriction.syncToBundle()
                disableSignupWithMicrosoftRestriction.syncToBundle()
                disableSignupWithGoogleRestriction.syncToBundle()
                disableLoginWithUsernameRestriction.syncToBundle()
                disableLoginWithMicrosoftRestriction.syncToBundle()
                disableLoginWithGoogleRestriction.syncToBundle()
                loginImageUrlRestriction.syncToBundle()
                defaultTrayIdRestriction.syncToBundle()

                // Example: hide_intro was true and the new bundle lacks it, so BooleanRestriction
                // caches null and raises the flag, and true is returned. If no synced entry raises
                // the flag, false is returned.
                return isLoaded
            }
        }
    }
}
