/*
 * Exercises the app's Retrofit API classes, taken from Koin, against the test print cloud without
 * any screen. setUp starts the cloud before the Koin lookups, so the provider and LoginCache
 * belong to that run. signIn performs the password grant and, on success, writes the token pair
 * into LoginCache. Every API built by provideCalrevioClientAuthenticationApi or
 * provideCalrevioPrinterApi reads that cache. The tests cover sign-in, errors carried in the
 * token, refreshing an expired token, a refused refresh, and an upload followed by a cloud print.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import com.microsoft.azure.storage.blob.CloudBlockBlob
import com.velbetec.calrevio.httplibrary.exception.LogonFailedException
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AccesToken
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.util.ExecutorManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URI
import java.util.concurrent.CountDownLatch

/** The app's own API classes, as Koin binds them, against the stand-in print cloud. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    private lateinit var provider: RetrofitApiProvider
    private lateinit var loginCache: LoginCache

    @Before
    fun setUp() {
        AppDriver.startCloud()
        provider = get(RetrofitApiProvider::class.java)
        loginCache = get(LoginCache::class.java)
    }

    @After
    fun tearDown() = AppDriver.endProcess()

    /** Password grant; a granted token is stored the way the sign-in stores it. */
    private fun signIn(email: String, password: String): AccesToken {
        // A rejected grant still returns a token object, with access_token null and error set, as
        // wrongPasswordComesBackAsTokenError checks.
        val token = provider.provideCalrevioClientAuthenticationApi(loginCache).loginUserNamePassword(email, password)!!
        // Only a granted token is cached; a failed grant leaves LoginCache untouched.
        if (token.access_token != null) {
            loginCache.writeAuthenticationInfo(AuthenticationInfo().apply {
                this.token = token.access_token!!
                refreshToken = token.refresh_token!!
            })
        }
        return token
    }

    @Test
    fun signsInAndReadsUserSessionAndOrganisations() {
        // The app's shared executor is busy elsewhere: the token just stored must still be the one sent.
        val busy = CountDownLatch(1)
        val executor = get<ExecutorManager>(ExecutorManager::class.java).executorService
        // Twice the processor count of tasks all block on the latch, so the executor has no free
        // thread. The calls below pass only if sending the stored token never waits on that
        // executor.
        repeat(Runtime.getRuntime().availableProcessors() * 2) { executor.execute { busy.await() } }
        try {
            signIn("anna.berg@example.com", "Calrevio#2024")
            val api = provider.provideCalrevioClientAuthenticationApi(loginCache)

            assertEquals("anna.berg@example.com", api.gettingUser()!!.email)
            assertEquals("o-velbe-hq", api.sessionInfo!!.organizationId)
            assertEquals(listOf("Velbe Print Works", "Northwind Lab"), api.organizations!!.organizations.map { it.organizationName })
        } finally {
            // The latch is released in finally, so the blocked tasks end even when an assertion
            // fails.
            busy.countDown()
        }
    }

    @Test
    fun wrongPasswordComesBackAsTokenError() {
        val token = signIn("anna.berg@example.com", "wrong")
        assertNull(token.access_token)
        assertEquals("invalid_grant", token.error)
    }

    @Test
    fun switchToAForeignOrganisationComesBackAsTokenError() {
        signIn("anna.berg@example.com", "Calrevio#2024")
        val api = provider.provideCalrevioClientAuthenticationApi(loginCache)

        // The refresh token comes from LoginCache, so it is the one signIn stored.
        val token = api.switchOrganization("o-elsewhere", loginCache.readAuthenticationInfo()!!.refreshToken)

        assertEquals("invalid_grant", token!!.error)
    }

    @Test
    fun expiredAccessTokenIsRefreshed() {
        signIn("anna.berg@example.com", "Calrevio#2024")
        val before = loginCache.readAuthenticationInfo()!!.token
        // The next call meets an expired token. The API must refresh it and write a new token to
        // LoginCache, so the cached token differs afterwards.
        cloud.expireAllAccessTokens()

        val user = provider.provideCalrevioClientAuthenticationApi(loginCache).gettingUser()

        assertEquals("anna.berg@example.com", user!!.email)
        assertNotEquals(before, loginCache.readAuthenticationInfo()!!.token)
    }

    @Test
    fun refusedRefreshReachesTheCallerAsLogonFailure() {
        signIn("anna.berg@example.com", "Calrevio#2024")
        val api = provider.provideCalrevioClientAuthenticationApi(loginCache)
        // With the refresh token revoked, the next user call must end in LogonFailedException
        // rather than a null or error answer.
        api.revokeRefreshToken(loginCache.readAuthenticationInfo()!!.refreshToken)

        assertThrows(LogonFailedException::class.java) { api.gettingUser() }
    }

    @Test
    fun uploadsAndPrintsToACloudPrinter() {
        signIn("anna.berg@example.com", "Calrevio#2024")
        val printerApi = provider.provideCalrevioPrinterApi(loginCache)
        val printer = printerApi.printer!!.first { it.name == "Reception MFP" }
        assertTrue(printerApi.getPrinterProperties(printer.id!!)!!.isNotEmpty())

        // prepareUpload answers a SAS URI to write the file to, and a file id that the print
        // request then names.
        val upload = printerApi.prepareUpload("trace")!!
        val document = File.createTempFile("doc", ".pdf").apply { writeText("%PDF-1.4 test") }
        // The bytes go straight to blob storage through the Azure storage client, not through the
        // app's API.
        CloudBlockBlob(URI(upload.sasUri)).uploadFromFile(document.path)
        // The second argument is the copy count, as the copies property checked at the end shows.
        val properties = PrintJobProperties(null, 2, null, null, null, null, null, null, null, null)
        val response = printerApi.print(CalrevioPrintRequest(upload.fileid, "pdf", "doc.pdf", printer.id, properties, false), "trace")!!

        // The status is polled twice, and the two reads must differ exactly as listed below.
        val statuses = List(2) { printerApi.printStatus(response.jobid!!, "trace")!!.jobstatus }
        assertEquals(listOf(129, 0), statuses)
        // The cloud job holds the uploaded bytes unchanged.
        assertEquals("%PDF-1.4 test", String(cloud.job(response.jobid).bytes))
        assertEquals(2, cloud.job(response.jobid).properties["copies"])
    }
}
