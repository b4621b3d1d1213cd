package com.velbetec.calrevio.viewmodel

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import calrevio.state.GetCalrevioConfigurationResponseState
import calrevio.state.GetCalrevioPrinterResponseState
import calrevio.state.GetOrganizationByIdResultState
import calrevio.state.GetWifiPrinterDriverResultState
import calrevio.state.GetWifiPrinterResultState
import calrevio.state.InitResultState
import calrevio.state.LoginResultErrorState
import calrevio.state.LoginResultState
import com.velbetec.calrevio.authentication.AuthenticationActivity.Companion.SignInFlow
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.stubs.server.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** The view models as the app's App binds them in Koin, against the stand-in print cloud. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private lateinit var server: CloudStandIn
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = CloudStandIn.start(18080)
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    /** Every value the stream gives from now on. */
    private fun <T> LiveData<T>.record(): List<T> = mutableListOf<T>().also { values -> observeForever { values.add(it) } }

    /** The first value of type S, waiting up to 10 s and idling the main looper between checks. */
    private inline fun <reified S> List<*>.await(): S {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            filterIsInstance<S>().firstOrNull()?.let { return it }
            Thread.sleep(100)
        }
        fail("no ${S::class.simpleName} among $this")
        throw AssertionError()
    }

    /** Password sign-in and user initialisation, as the start and sign-in screens run them. */
    private fun signInAndInit(init: InitViewModel = koin()) {
        val results = init.getUserState().record()
        init.loginUser("login", "anna.berg@example.com", "Calrevio#2024", SignInFlow.SIGN_IN)
        results.await<LoginResultState>()
        init.initUser("init")
        assertEquals(InitResultState("init"), results.await<InitResultState>())
    }

    @Test
    fun appBindsEveryViewModel() {
        listOf(InitViewModel::class.java, CalrevioPrinterViewModel::class.java, FirebaseViewModel::class.java,
            ConvertContentIntentViewModel::class.java, LoginViewModel::class.java, OrganizationViewModel::class.java,
            PullPrintingViewModel::class.java
        ).forEach { assertNotNull(KoinJavaComponent.get<Any>(it)) }
    }

    @Test
    fun passwordSignInThenInitUserPostsInitResultState() {
        val init = koin<InitViewModel>()
        signInAndInit(init)

        assertTrue(init.isLoggedIn())
        val results = init.getUserState().record()
        init.getOrganizationById("organisation")
        assertEquals("Velbe Print Works", results.await<GetOrganizationByIdResultState>().organization!!.organizationName)
    }

    @Test
    fun wrongPasswordPostsTheMappedError() {
        val init = koin<InitViewModel>()
        val errors = init.getOrganizationState().record()
        init.loginUser("login", "anna.berg@example.com", "wrong", SignInFlow.SIGN_IN)

        assertEquals("invalid_grant", errors.await<LoginResultErrorState>().error)
        assertFalse(init.isLoggedIn())
    }

    @Test
    fun configurationAndCloudPrintersArriveAsTheirStates() {
        signInAndInit()
        val printing = koin<CalrevioPrinterViewModel>()
        val states = printing.observeDiscoveryStatus().record()
        printing.getConfiguration("configuration")
        printing.getPrinter("printers")

        assertTrue(states.await<GetCalrevioConfigurationResponseState>().configuration!!.system!!.FILEEXT!!.split(",").contains("pdf"))
        assertEquals(listOf("Reception MFP", "Finance Mono"), states.await<GetCalrevioPrinterResponseState>().calrevioPrinters.map { it.name })
    }

    @Test
    fun downloadedDriverListGivesAWifiPrinterItsBestMatch() {
        signInAndInit()
        val printing = koin<CalrevioPrinterViewModel>()
        val states = printing.observeDiscoveryStatus().record()
        printing.getWifiDriverList("drivers", "full")
        // WorkManager runs the download once the network is there (Room refuses the main thread).
        var work = emptyList<WorkInfo>()
        for (i in 1..100) {
            work = WorkManager.getInstance(context).getWorkInfosByTag(CalrevioWorker::class.java.name).get()
            if (work.isNotEmpty()) break else Thread.sleep(100)
        }
        thread { WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.single().id) }.join()
        states.await<GetWifiPrinterDriverResultState>()

        printing.getWifiPrinterResult("match", WifiPrinter("127.0.0.1", 9100, null, "HP", "LaserJet Pro M404", null, "Office", "w-office"))
        val result = states.await<GetWifiPrinterResultState>()
        assertEquals("m-hp-m404", result.bestMatch.modelId)
        assertEquals("HP LaserJet Pro M404-M405 PCL 6", result.selectedDriver!!.driverName)
        assertEquals("m-hp-m404", result.wifiPrinter.driverId)
    }
}
