package com.velbetec.calrevio.printing

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.DatabaseDao
import com.velbetec.calrevio.repos.PrintRepository
import com.velbetec.calrevio.repos.SessionRepository
import com.velbetec.calrevio.stubs.server.CloudStandIn
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.Executors

/**
 * Test setup for the Wi-Fi printing jobs: the cloud stand-in on the app's port, the device on
 * Wi-Fi, and Anna signed in through the app's session repository.
 */
object SignedInOnWifi {
    fun start(app: Application): CloudStandIn {
        // each test is a new start of the app, but the test process keeps the database instance,
        // whose file Robolectric replaces
        val database = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (database.get(null) as AppDatabase?)?.close()
        database.set(null, null)
        // other test runs on this host may hold the port for a while
        val deadline = System.currentTimeMillis() + 120_000
        var cloud: CloudStandIn? = null
        while (cloud == null) {
            try { cloud = CloudStandIn.start(18080) } catch (busy: java.io.UncheckedIOException) {
                if (System.currentTimeMillis() > deadline) throw busy
                Thread.sleep(500)
            }
        }
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val session = GlobalContext.get().get<SessionRepository>()
        // off the main thread, as the view models call it
        Executors.newSingleThreadExecutor().submit {
            session.loginUser("login", "anna.berg@example.com", "Calrevio#2024", AuthenticationActivity.Companion.SignInFlow.SIGN_IN)
            session.initUser("init")
        }.get()
        try {
            waitFor("session") { GlobalContext.get().get<LoginCache>().readUserInfo()?.userId == "u-1001" }
        } catch (e: Throwable) {
            cloud.stop()
            throw e
        }
        return cloud
    }

    /** The driver list download the app makes at its start. */
    fun downloadDrivers(app: Application) {
        Executors.newSingleThreadExecutor().submit {
            GlobalContext.get().get<PrintRepository>().requestWifiDriverFromBackend("drivers", "full")
        }.get()
        waitFor("the driver list") { onDb(app) { it.getModelsById("m-hp-m404") }.isNotEmpty() }
    }

    /** Polls up to 10 s, letting the main looper run between checks. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Room refuses queries on the main thread, which is the test thread. */
    fun <T> onDb(app: Application, block: (DatabaseDao) -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { block(AppDatabase.getDatabase(app)!!.getPrintingDao()!!) }.get()
}
