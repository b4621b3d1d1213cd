package com.velbetec.calrevio.viewmodel

import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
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
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** The view models as the app's App binds them in Koin, against the stand-in print cloud. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Before
    fun setUp() = AppDriver.prepareWithCloud()

    @After
    fun tearDown() = AppDriver.endProcess()

    /**
     * Resolves from the app's Koin bindings by class. Koin's get throws when the class has no
     * binding, which is also how appBindsEveryViewModel fails.
     */
    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

    /** Every value the stream gives from now on. */
    private fun <T> LiveData<T>.record(): List<T> = mutableListOf<T>().also { values -> observeForever { values.add(it) } }

    /** The first value of type S, once the stream has given one. */
    private inline fun <reified S> List<*>.await(): S {
        // The observer fills this list as states arrive, so the check is handed to waitUntil
        // rather than made once. If no state of type S comes, the description shows the values
        // seen so far.
        waitUntil("a ${S::class.simpleName} among $this") { filterIsInstance<S>().isNotEmpty() }
        return filterIsInstance<S>().first()
    }

    /** Password sign-in and user initialisation, as the start and sign-in screens run them. */
    private fun signInAndInit(init: InitViewModel = koin()) {
        // Recording starts before loginUser, so every state from the login on lands in the list.
        // initUser is called only once the LoginResultState has arrived.
        val results = init.getUserState().record()
        init.loginUser("login", "anna.berg@example.com", "Calrevio#2024", SignInFlow.SIGN_IN)
        results.await<LoginResultState>()
        init.initUser("init")
        // The state carries the tag given to initUser, so the equality check ties this result to
        // this call.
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
        // The login error is posted on the organisation stream, not the user stream, so that is
        // the stream recorded here.
        val errors = init.getOrganizationState().record()
        init.loginUser("login", "anna.berg@example.com", "wrong", SignInFlow.SIGN_IN)

        assertEquals("invalid_grant", errors.await<LoginResultErrorState>().error)
        assertFalse(init.isLoggedIn())
    }

    @Test
    fun configurationAndCloudPrintersArriveAsTheirStates() {
        signInAndInit()
        val printing = koin<CalrevioPrinterViewModel>()
        // Both results arrive on the discovery stream. Awaiting each by its type makes their order
        // of arrival irrelevant.
        val states = printing.observeDiscoveryStatus().record()
        printing.getConfiguration("configuration")
        printing.getPrinter("printers")

        // FILEEXT holds the allowed file extensions, comma-separated, and pdf must be one of them.
        assertTrue(states.await<GetCalrevioConfigurationResponseState>().configuration!!.system!!.FILEEXT!!.split(",").contains("pdf"))
        // Only these two cloud printers are expected, in exactly this order.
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
        // Polls up to 100 times at 100 ms, about ten seconds, for the download work to be enqueued
        // under the worker's class name as its tag.
        for (i in 1..100) {
            work = WorkManager.getInstance(app).getWorkInfosByTag(CalrevioWorker::class.java.name).get()
            if (work.isNotEmpty()) break else Thread.sleep(100)
        }
        // single() fails unless exactly one such work exists. Its constraints are released from a
        // separate thread that is joined at once, and only then is the driver-list state awaited.
        thread { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.single().id) }.join()
        states.await<GetWifiPrinterDriverResultState>()

        printing.getWifiPrinterResult("match", WifiPrinter("127.0.0.1", 9100, null, "HP", "LaserJet Pro M404", null, "Office", "w-office"))
        val result = states.await<GetWifiPrinterResultState>()
        // For the HP LaserJet Pro M404, the best match is model m-hp-m404. Its driver is the
        // M404-M405 PCL 6 one, and the result's printer carries that model id as its driverId.
        assertEquals("m-hp-m404", result.bestMatch.modelId)
        assertEquals("HP LaserJet Pro M404-M405 PCL 6", result.selectedDriver!!.driverName)
        assertEquals("m-hp-m404", result.wifiPrinter.driverId)
    }
}
