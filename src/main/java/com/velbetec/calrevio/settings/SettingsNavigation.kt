/*
 * Fills the hosting activity's navigation drawer with app version, printer driver version, user
 * name and organization name, and wires the drawer items' click handlers. The constructor looks up
 * every drawer view in the activity, so the activity's layout must already be set when this class
 * is built. For InitActivity and SelectDocumentActivity, setNavigationSettingsContent observes the
 * init view model's success states and then requests the user, the current organization and the
 * organization list. Each request is tagged with this instance's unique id, so only its own
 * results update the views. Results go into companion fields that the switch-organization item
 * later passes to SwitchOrganizationActivity.
 */
package com.velbetec.calrevio.settings

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.AuthActivity
import com.velbetec.calrevio.authentication.SwitchOrganizationActivity
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Organization
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers
import com.velbetec.calrevio.httplibrary.util.CortadoUtils
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.viewmodel.viewstate.DefaultInitViewState
import com.velbetec.calrevio.viewmodel.viewstate.GetOrganizationByIdResultState
import com.velbetec.calrevio.viewmodel.viewstate.GetOrganizationsResultState
import com.velbetec.calrevio.viewmodel.viewstate.GetUserByIdResultState

class SettingsNavigation(val activity: Activity) {
    companion object {
        /**
         * Companion fields are shared by every instance and every hosting activity, so the last
         * accepted result from any drawer is what the switch-organization intent carries.
         */
        var currentCalrevioUser: CalrevioUser? = null
        var currentOrganization: Organization? = null
        /**
         * Updated in place with clear and addAll, so the same list object is kept for the life of
         * the process.
         */
        var allOrganizations = arrayListOf<Organization>()
    }

    /**
     * Supplies the id sent with each view-model request below; results carrying another id are
     * ignored by the isKnownId checks.
     */
    private val uniqueIdProvider = UniqueIdProvider()
    private val navigationCopyright: TextView = activity.findViewById(R.id.navigation_copyright)
    private val navigationCopyrightVersion: TextView = activity.findViewById(R.id.navigation_copyright_version)
    private val navigationPrinterDriverVersion: TextView = activity.findViewById(R.id.navigation_printerdriver_version)
    private val navigationLogout: LinearLayout = activity.findViewById(R.id.navigation_logout)
    private val navigationSwitchOrganization: LinearLayout = activity.findViewById(R.id.navigation_switch_organization)
    private val navigationAbout: LinearLayout = activity.findViewById(R.id.navigation_about)
    private val navigationDataProtection: LinearLayout = activity.findViewById(R.id.navigation_data_protection)
    private val navigationImprint: LinearLayout = activity.findViewById(R.id.navigation_imprint)
    private val navigationHelp: LinearLayout = activity.findViewById(R.id.navigation_help)
    private val settingsUserName: TextView = activity.findViewById(R.id.tv_settings_user_name)
    private val settingsOrganizationName: TextView = activity.findViewById(R.id.tv_settings_organization_name)

    private val drawer: DrawerLayout = activity.findViewById(R.id.drawer)

    /**
     * Nullable, unlike the other views, because it is read only in the InitActivity logout branch.
     */
    private val progressStatus: TextView? = activity.findViewById(R.id.tv_progress_status)

    fun setNavigationSettingsContent() {
        navigationCopyright.text = activity.getString(R.string.copyright, activity.getString(R.string.year))
        navigationCopyrightVersion.text = getVersionString(activity)

        // An empty default means no stored driver version hides the row; a stored value such as
        // 2.1 is shown through the printer_driver format string.
        PreferenceManager.getDefaultSharedPreferences(App.context).getString(PrinterDrivers.PRINTER_DRIVER_VERSION, "").let {
            if (!it.isNullOrEmpty()) {
                navigationPrinterDriverVersion.visibility = View.VISIBLE
                navigationPrinterDriverVersion.text = activity.getString(R.string.printer_driver, it)
            } else {
                navigationPrinterDriverVersion.visibility = View.GONE
            }
        }

        // In AuthActivity both logout and organization switching are hidden; the other items keep
        // their layout visibility.
        if (activity is AuthActivity) {
            navigationLogout.visibility = View.GONE
            navigationSwitchOrganization.visibility = View.GONE
        }

        if (activity is InitActivity) {
            // The smart cast on activity works because it is a val; the observer is registered
            // before the three requests below so that their results are handled here.
            activity.initViewModel.stateSuccess().observe(activity) {
                when (it) {
                    is DefaultInitViewState -> {
                        // do nothing
                    }
                    is GetUserByIdResultState -> {
                        // Results requested by another holder of the same view model carry a
                        // different id and are skipped.
                        if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                            currentCalrevioUser = it.calrevioUser
                            if (currentCalrevioUser != null) {
                                settingsUserName.text = currentCalrevioUser?.displayName
                            } else {
                                settingsUserName.visibility = View.GONE
                            }
                        }
                    }
                    is GetOrganizationByIdResultState -> {
                        if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                            currentOrganization = it.organization
                            if (currentOrganization != null) {
                                settingsOrganizationName.text = currentOrganization?.organizationName
                            } else {
                                settingsOrganizationName.visibility = View.VISIBLE
                            }
                        }
                    }
                    is GetOrganizationsResultState -> {
                        // The stored list is replaced only when the result belongs to this
                        // instance.
                        if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                            allOrganizations.clear()
                            allOrganizations.addAll(it.organizationList)
                            // Switching is offered only when there is something to switch to: one
                            // organization gives GONE, two or more give VISIBLE.
                            navigationSwitchOrganization.visibility = if (allOrganizations.size > 1) View.VISIBLE else View.GONE
                        }
                    }
                }
            }

            // The three requests share one id, so a single isKnownId check accepts all of their
            // results.
            activity.initViewModel.getUserById(uniqueIdProvider.uniqueId)
            activity.initViewModel.getOrganizationById(uniqueIdProvider.uniqueId)
            activity.initViewModel.getOrganizations(uniqueIdProvider.uniqueId)
        }

        // Same observer logic as for InitActivity, reached through explicit casts to
        // SelectDocumentActivity.
        if (activity is SelectDocumentActivity) {
            (activity as SelectDocumentActivity).initViewModel.stateSuccess().observe(activity as SelectDocumentActivity, {
                when (it) {
                    is DefaultInitViewState -> {
                        // do nothing
                    }
                    is GetUserByIdResultState -> {
                        if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                            currentCalrevioUser = it.calrevioUser
                            if (currentCalrevioUser != null) {
                                settingsUserName.text = currentCalrevioUser?.displayName
                            } else {
                                settingsUserName.visibility = View.GONE
                            }
                        }
                    }
                    is GetOrganizationByIdResultState -> {
                        if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                            currentOrganization = it.organization
                            if (currentOrganization != null) {
                                settingsOrganizationName.text = currentOrganization?.organizationName
                            } else {
                                settingsOrganizationName.visibility = View.VISIBLE
                            }
                        }
                    }
                    is GetOrganizationsResultState -> {
                        // As above, each accepted list replaces the shared list and decides
                        // whether the switch item is shown.
                        if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                            allOrganizations.clear()
                            allOrganizations.addAll(it.organizationList)
                            navigationSwitchOrganization.visibility = if (allOrganizations.size > 1) View.VISIBLE else View.GONE
                        }
                    }
                }
            })
            (activity as SelectDocumentActivity).initViewModel.getUserById(uniqueIdProvider.uniqueId)
            (activity as SelectDocumentActivity).initViewModel.getOrganizationById(uniqueIdProvider.uniqueId)
            (activity as SelectDocumentActivity).initViewModel.getOrganizations(uniqueIdProvider.uniqueId)
        }
    }

    /**
     * Must be called once after construction; nothing in the constructor attaches these listeners.
     */
    fun setOnNavigationItemClickListener() {
        navigationAbout.setOnClickListener {
            // The drawer is closed after launching the link so it is not left open when the user
            // returns.
            CortadoUtils.openLink(activity, activity.getString(R.string.link_about))
            drawer.closeDrawers()
        }

        navigationDataProtection.setOnClickListener {
            CortadoUtils.openLink(activity, activity.getString(R.string.link_data_protection))
            drawer.closeDrawers()
        }

        navigationImprint.setOnClickListener {
            CortadoUtils.openLink(activity, activity.getString(R.string.link_imprint))
            drawer.closeDrawers()
        }

        navigationHelp.setOnClickListener {
            CortadoUtils.openLink(activity, activity.getString(R.string.link_help))
            drawer.closeDrawers()
        }

        // The extras come from the companion fields, so if the results have not arrived yet the
        // intent carries null or an empty list.
        navigationSwitchOrganization.setOnClickListener {
            val intent = Intent(activity, SwitchOrganizationActivity::class.java)
            intent.putExtra("EXTRA_CURRENT_ORGANIZATION", currentOrganization)
            intent.putExtra("EXTRA_CALREVIO_USER", currentCalrevioUser)
            intent.putExtra("EXTRA_CURRENT_ORGANIZATION_ARRAY", allOrganizations)

            val options = ActivityOptions.makeCustomAnimation(
                activity,
                R.anim.slide_in_right, R.anim.slide_out_right
            )
            activity.startActivity(intent, options.toBundle())
            drawer.closeDrawers()
        }

        navigationLogout.setOnClickListener {
            // Inside InitActivity logout runs in place through its view model, using the
            // activity's own uniqueIdProvider rather than this class's, and shows progress text
            // first.
            if (activity is InitActivity) {
                progressStatus!!.text = activity.getString(R.string.drawer_logout)
                activity.initViewModel.logoutUser(activity.uniqueIdProvider.uniqueId)
            } else {
                val intent = Intent(activity, InitActivity::class.java)
                // CLEAR_TOP and SINGLE_TOP let an existing InitActivity receive the intent instead
                // of a new instance being stacked on top of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // clear the back stack so InitActivity is started as the only activity
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // tells InitActivity to log the user out: it reacts to the logout action
                intent.action = InitActivity.actionLogout
                val options = ActivityOptions.makeCustomAnimation(
                    activity,
                    R.anim.slide_in_right, R.anim.slide_out_right
                )
                activity.startActivity(intent, options.toBundle())
                drawer.closeDrawers()
            }
        }
    }

    /**
     * Builds the label, a colon and space, then the package versionName, for example label: 3.4.0.
     */
    private fun getVersionString(context: Context): String {
        val versionString = StringBuilder()
        versionString.append(context.getString(R.string.version))
        versionString.append(": ")
        try {
            // Flag 0 asks only for basic package info, which is enough to read versionName.
            versionString.append(context.packageManager.getPackageInfo(context.packageName, 0).versionName)
            if ("release" == "debug") {
                versionString.append(" calrevio")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionString.toString()
    }
}
