package com.velbetec.calrevio.httplibrary.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

object CortadoUtils {

    /**
     * Get the component name for cortado device admin used for mdm.
     * Right now it is [CortadoDeviceAdmin].
     */
    fun getCortadoDeviceAdmin(context: Context?): ComponentName? {
        return try {
            // Looked up by name, so there is no compile-time dependency on that class; if it is
            // absent, null is returned.
            val c = Class.forName("com.velbetec.calrevio.mdm.deviceadmin.CortadoDeviceAdmin")
            ComponentName(context!!, c)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }


    }


    /**
     * Throws if no installed app can view the link.
     */
    fun openLink(context: Context, link: String?) {
        val openLinkIntent = Intent(Intent.ACTION_VIEW)
        openLinkIntent.data = Uri.parse(link)
        context.startActivity(openLinkIntent)
    }
}
