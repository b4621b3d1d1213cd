/*
 * Robolectric Compose tests check that the information screen opens its links as ACTION_VIEW
 * intents and opens LicenseActivity, and that the licence screen lists a library with its licence
 * text and opens the licence link. Clicks are made on text nodes, and the intents they start are
 * read from the shadow activity.
 */
package com.velbetec.calrevio.settings

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velbetec.calrevio.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InformationActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<InformationActivity>()

    @Test
    fun linksOpenAsViewIntentsAndUsedLibrariesOpensTheLicences() {
        val activity = rule.activity
        // The privacy button opens the URL held in the calrevio_privacy string as a plain view
        // intent.
        rule.onNodeWithText(activity.getString(R.string.intro_privacy_button)).performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(activity.getString(R.string.calrevio_privacy), view.dataString)

        rule.onNodeWithText(activity.getString(R.string.intro_used_libraries)).performClick()
        // The used-libraries entry starts LicenseActivity inside the app instead of opening a
        // link.
        assertEquals(LicenseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenseActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<LicenseActivity>()

    @Test
    fun listsTheBuildsLibrariesWithTheirLicenceText() {
        // The library list comes from the build's dependencies, so this entry exists only while
        // that dependency is part of the build.
        rule.onNodeWithText("androidx.activity:activity").assertExists()
        // substring matching is used because the licence text around this phrase is longer.
        rule.onNodeWithText("Apache License, Version 2.0.", substring = true).assertExists()
        // Clicking the licence URL opens it as a view intent carrying the same address.
        rule.onNodeWithText("http://www.apache.org/licenses/LICENSE-2.0.txt").performClick()
        val view = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://www.apache.org/licenses/LICENSE-2.0.txt", view.dataString)
    }
}
