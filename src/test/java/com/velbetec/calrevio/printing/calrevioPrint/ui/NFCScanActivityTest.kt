/*
 * Checks the NFC scan screen once NFC hardware and the NFC system feature are on. The screen
 * registers a foreground-dispatch filter that matches a tag carrying a printer link. A tag whose
 * link has no printerid brings up a dialog and keeps the screen open. A tag with the printer link
 * ends the screen with RESULT_OK and the printer id.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.os.Looper
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter

/** The NFC scan screen takes printer links from tags by foreground dispatch while it is shown. */
@RunWith(RobolectricTestRunner::class)
class NFCScanActivityTest {
    @After
    fun tearDown() = AppDriver.endProcess()

    /** What the NFC system sends to the dispatch's pending intent for a tag with the link. */
    private fun tag(link: Uri) = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, link)
        .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag())
        .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(NdefRecord.createUri(link))))

    @Test
    fun tagWithAPrinterLinkReturnsThePrinterAndOtherTagsAreRefused() {
        // Both the hardware and the system feature are set before the activity is created, so
        // NfcAdapter.getDefaultAdapter returns an adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        AppDriver.prepare()
        val controller = AppDriver.controller(NFCScanActivity::class.java, Intent(app, NFCScanActivity::class.java)
            .putExtra(NFCScanActivity.CALLING_CLASS_KEY, NFCScanActivity.Companion.PrintStep.START_PULL_PRINTING)
            .putExtra("REQUEST_CODE", "NFC_SCAN"))
        val scan = controller.get()
        val link = Uri.parse("https://127.0.0.1/download?printerid=p-bright-desk")
        val dispatch = shadowOf(NfcAdapter.getDefaultAdapter(scan))
        // IntentFilter.match returns a negative value when nothing matches, so >= 0 means the
        // registered filter accepts the tag. "test" is only a log tag.
        assertTrue(dispatch.filters.single().match(app.contentResolver, tag(link), false, "test") >= 0)

        // newIntent delivers the tag the way foreground dispatch would. Idling the main looper
        // lets the refusal dialog show.
        controller.newIntent(tag(Uri.parse("https://127.0.0.1/download?room=12")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(scan.isFinishing)

        controller.newIntent(tag(link))
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        // The result extra is the printerid query value, p-bright-desk.
        assertEquals("p-bright-desk", shadowOf(scan).resultIntent.getStringExtra(NFCScanActivity.SCAN_DATA_KEY))
    }
}
