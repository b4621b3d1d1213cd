/*
 * Runs once when the process starts. It stores the application context in a static field, which
 * stays null until onCreate, then starts Koin with five modules so injected types resolve for the
 * first activity. It also holds a tracing flag that any code can read but only enableTracingLog
 * can change; the flag starts false.
 */
package com.velbetec.calrevio.application

import android.app.Application
import android.content.Context
import com.velbetec.calrevio.injection.CalrevioPrinterModules
import com.velbetec.calrevio.injection.ConvertContentIntentModules
import com.velbetec.calrevio.injection.FirebaseModules
import com.velbetec.calrevio.injection.InitModules
import com.velbetec.calrevio.injection.LoginModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application: keeps the application context for the code that has no other, and starts Koin
 * with the modules in injection/.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        startKoin {
            androidContext(this@App)
            modules(
                InitModules.initModule,
                CalrevioPrinterModules.getModule(),
                ConvertContentIntentModules.getModule(),
                FirebaseModules.getModule(),
                LoginModules.getLoginModule()
            )
        }
    }

    companion object {
        @JvmStatic
        var context: Context? = null

        @JvmStatic
        var isTracingLogEnabled: Boolean = false
            private set

        @JvmStatic
        fun enableTracingLog(enabled: Boolean) {
            isTracingLogEnabled = enabled
        }
    }
}
