/*
 * Drives a user from the launcher through the sign-in and sign-up screens under Robolectric and
 * Compose. Each test opens InitActivity with the launcher intent, takes the sign-in intent it
 * starts and opens AuthenticationActivity with it, then types and clicks through the UI. The test
 * then checks the intent handed back to InitActivity, where InitActivity sends the user next, the
 * session's organisation and the accounts the cloud now holds. The helpers chain:
 * signUpWithDetails builds on signUp, which builds on openSignIn. nextStarted takes started
 * intents one at a time, so every test reads them in the order the app starts them.
 */
package com.velbetec.calrevio.authentication

import android.content.Intent
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.velbetec.calrevio.AppSteps
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.repos.SessionRepository
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.support.AppDriver.nextStarted
import com.velbetec.calrevio.support.AppDriver.str
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Sign-in, sign-up and the choice of organisation from the app's start: the launcher, then the sign-in screen it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AuthenticationActivityTest {
    @get:Rule
    val steps = AppSteps()
    /**
     * A getter, so each use reads the rule's current Compose handle.
     */
    private val compose get() = steps.compose

    /** Launcher > InitActivity > the sign-in screen. */
    private fun openSignIn() {
        // InitActivity receives the launcher intent as Android would deliver it, and starts the
        // sign-in screen itself.
        val init = steps.open<InitActivity>(AppDriver.launcherIntent())
        // Taking the sign-in intent here means the next nextStarted call in a test sees only what
        // the sign-in screen starts.
        val signIn = nextStarted()
        // The launcher step is finished once it has started sign-in, so it is closed before the
        // sign-in screen opens from the captured intent.
        init.close()
        steps.open<AuthenticationActivity>(signIn)
    }

    /**
     * Text fields are told apart from the button by matching on set-text or click action together
     * with the label, because the label text also appears elsewhere on the screen. The sign-in
     * screen must already be open.
     */
    private fun logIn(email: String, password: String) {
        compose.onNode(hasSetTextAction() and hasText(str(R.string.auth_email))).performTextInput(email)
        compose.onNode(hasSetTextAction() and hasText(str(R.string.auth_password))).performTextInput(password)
        compose.onNode(hasClickAction() and hasText(str(R.string.login_button))).performClick()
    }

    /**
     * Runs InitActivity with the intent and returns the intent it starts next. The tests check
     * that intent's component to see where the user lands.
     */
    private fun throughInit(intent: Intent) = steps.throughInit(intent)

    /**
     * A getter, so it reads the session's organisation at the moment of each assertion, after
     * InitActivity has run.
     */
    private val sessionOrganization get() = AppDriver.sessionOrganization()

    /**
     * This account goes straight to the list with one organisation set, and no choice screen
     * appears, unlike the two-organisation case at the end.
     */
    @Test
    fun signingInWithEmailAndPasswordReachesTheDocumentList() {
        openSignIn()
        logIn("ben.okafor@example.com", "Printing!42")
        // A successful sign-in does not open the list itself. It hands back to InitActivity with
        // loginAction.
        val init = nextStarted()
        assertEquals(InitActivity.loginAction, init.action)
        val documents = throughInit(init)
        assertEquals(SelectDocumentActivity::class.java.name, documents.component!!.className)
        // The type list is a comma-separated string. It starts with "pdf,", so pdf comes first and
        // more types follow.
        assertTrue(documents.getStringExtra(InitActivity.extraTypeList)!!.startsWith("pdf,"))
        assertEquals("o-brightside", sessionOrganization)
        // Opening the list from the returned intent shows that the intent really starts
        // SelectDocumentActivity.
        steps.open<SelectDocumentActivity>(documents)
    }

    @Test
    fun aWrongPasswordShowsItsErrorAndStaysOnTheSignInScreen() {
        openSignIn()
        logIn("anna.berg@example.com", "not-the-password")
        // The error dialog appears asynchronously, so it is polled for and not read at once.
        waitUntil("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(str(R.string.auth_error_wrong_credentials), dialogMessage())
        // A null next started activity means the screen started nothing and the user stays on
        // sign-in.
        assertNull(shadowOf(app).nextStartedActivity)
        // The SessionRepository from Koin confirms that a failed attempt records no login.
        assertFalse(GlobalContext.get().get<SessionRepository>().isUserLoggedIn())
    }

    @Test
    fun signingInWithoutANetworkShowsTheNetworkError() {
        openSignIn()
        // With no active network info, the connectivity manager reports no network. This is set
        // after openSignIn, so InitActivity ran online.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)
        logIn("anna.berg@example.com", "Calrevio#2024")
        waitUntil("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(str(R.string.app_error_message_network), dialogMessage())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun microsoftSignInReportsTheUnreachableServiceAndStaysOnTheSignInScreen() {
        openSignIn()
        // No credentials are entered here: the Microsoft button goes straight to its own sign-in
        // flow.
        compose.onNode(hasClickAction() and hasText(str(R.string.sign_in_with_microsoft))).performClick()
        waitUntil("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // MSAL's stand-in answers as Microsoft's service does when it cannot be reached.
        assertEquals("Microsoft's sign-in service cannot be reached.", dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the positive button closes the dialog, a tick lets Compose redraw before the
        // sign-in button is looked for.
        steps.tick()
        compose.onNode(hasClickAction() and hasText(str(R.string.login_button))).assertExists()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * From the start through the sign-up with [email] and the choice of the account type to its
     * details form (with the [title]), where the user's name is entered.
     */
    private fun signUpWithDetails(email: String, accountType: Int, title: Int, firstName: String, lastName: String) {
        // Sign-up ends on the account-type choice, which is recognised by the personal option's
        // text.
        signUp(email)
        waitUntil("the account types") { has(hasText(str(R.string.personal_txt))) }
        // Waits for the new screen to appear, then settles it so the clicks that follow land on an
        // idle layout.
        steps.settle()
        // accountType is a string resource id. Its text, personal or company, is the option
        // clicked.
        compose.onNodeWithText(str(accountType)).performClick()
        compose.onNodeWithText(str(R.string.next_txt)).performClick()
        // The details title tells the personal form from the company form, so each caller passes
        // the title it expects.
        waitUntil("the account details") { has(hasText(str(title))) }
        steps.settle()
        compose.onNode(hasSetTextAction() and hasText(str(R.string.first_name))).performTextInput(firstName)
        compose.onNode(hasSetTextAction() and hasText(str(R.string.last_name))).performTextInput(lastName)
    }

    /** From the start through the sign-up form with [email]. */
    private fun signUp(email: String) {
        // Every sign-up starts from a fresh sign-in screen and uses the same password, so only the
        // email differs between tests.
        openSignIn()
        compose.onNodeWithText(str(R.string.auth_switch_to_sign_up)).performClick()
        waitUntil("the sign-up form") { has(hasClickAction() and hasText(str(R.string.auth_button_sign_up))) }
        steps.settle()
        compose.onNode(hasSetTextAction() and hasText(str(R.string.auth_email))).performTextInput(email)
        compose.onNode(hasSetTextAction() and hasText(str(R.string.auth_password))).performTextInput("Fresh#Start9")
        compose.onNode(hasClickAction() and hasText(str(R.string.auth_button_sign_up))).performClick()
    }

    /** Picks [item] in the drop-down list of the field [label]. */
    private fun pick(label: String, item: String) {
        // The field's and the item's click actions, as accessibility services press them: the
        // list is a pop-up that scrolls, out of reach of a plain tap.
        compose.onNodeWithText(label).performSemanticsAction(SemanticsActions.OnClick)
        // The drop-down items appear only after the field is clicked, so the item is polled for
        // before it is pressed.
        waitUntil(item) { has(hasText(item)) }
        compose.onNodeWithText(item).performSemanticsAction(SemanticsActions.OnClick)
        // A tick lets the chosen item reach the field before the next step reads or submits the
        // form.
        steps.tick()
    }

    @Test
    fun aNewUserSignsUpWithPersonalDetailsAndReachesTheDocumentList() {
        // The first name is typed with spaces around it. The account later stores "Cleo", so the
        // app trims names before sending them.
        signUpWithDetails("cleo.new@example.com", R.string.personal_txt, R.string.personal_info, " Cleo ", "Novak")
        // The country is chosen by its display name, "Mauritania", and stored on the organisation
        // as its code, "MR", as the last assertion checks.
        pick(str(R.string.country), "Mauritania")
        // The terms box is the form's only toggleable node, so no label is needed to find it.
        compose.onNode(isToggleable()).performClick()
        compose.onNode(hasClickAction() and hasText(str(R.string.sign_up))).performClick()

        val init = nextStarted()
        assertEquals(InitActivity.loginAction, init.action)
        val account = cloud.account("cleo.new@example.com")
        assertEquals("Cleo", account.firstName)
        assertEquals("Novak", account.lastName)
        val documents = throughInit(init)
        assertEquals(SelectDocumentActivity::class.java.name, documents.component!!.className)
        // A new personal account has exactly one organisation, and InitActivity makes it the
        // session's.
        assertEquals(account.organizations.keys.single(), sessionOrganization)
        // A personal sign-up gets an organisation named "Private", not one named after the user.
        assertEquals("Private", cloud.organizations()[sessionOrganization])
        assertEquals("MR", cloud.organizationCountry(sessionOrganization!!))
    }

    @Test
    fun aNewUserCompletesCompanyDetails() {
        signUpWithDetails("dana.firm@example.com", R.string.company_txt, R.string.onboarding_title_register, "Dana", "Reyes")
        // The company form needs an organisation name and a phone number, then three drop-downs,
        // picked below in form order.
        compose.onNode(hasSetTextAction() and hasText(str(R.string.organization))).performTextInput("Fabrikam Print")
        compose.onNode(hasSetTextAction() and hasText(str(R.string.phone_number))).performTextInput("+1 555 0100")
        pick(str(R.string.industry), "Education")
        pick(str(R.string.country), "Canada")
        pick(str(R.string.state), "Ontario")
        // The terms box sits at the foot of the scrolling form, under the pinned submit button.
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        // The company form is submitted with the I-agree button, not the sign-up button of the
        // personal form.
        compose.onNode(hasClickAction() and hasText(str(R.string.i_agree))).performClick()

        assertEquals(InitActivity.loginAction, nextStarted().action)
        val account = cloud.account("dana.firm@example.com")
        assertEquals("Dana", account.firstName)
        // The account's single organisation carries the company name typed into the form.
        assertEquals("Fabrikam Print", cloud.organizations()[account.organizations.keys.single()])
    }

    @Test
    fun signingUpWithATakenEmailSaysSoAndGoesBackToSignIn() {
        // This email already belongs to an existing account, so sign-up is refused before any
        // details form.
        signUp("anna.berg@example.com")
        waitUntil("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(str(R.string.auth_error_duplicate_user), dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once the dialog is dismissed, the screen goes back to sign-in; settling waits for that
        // change before the button is checked.
        steps.settle()
        compose.onNode(hasClickAction() and hasText(str(R.string.login_button))).assertExists()
    }

    @Test
    fun aUserOfTwoOrganisationsChoosesOneAfterSigningIn() {
        openSignIn()
        logIn("anna.berg@example.com", "Calrevio#2024")
        // This account has two organisations, so sign-in stops on a choice screen instead of
        // handing back to InitActivity.
        waitUntil("the organisations") { has(hasText(str(R.string.which_organization))) }
        // The greeting puts the account's full name into the welcome_organization text.
        compose.onNodeWithText(app.getString(R.string.welcome_organization, "Anna Berg")).assertExists()
        compose.onNodeWithText("Velbe Print Works").assertExists()
        // Tapping a row only selects it; Approve confirms the choice.
        compose.onNodeWithText("Northwind Lab").performClick()
        compose.onNodeWithText(str(R.string.approve)).performClick()

        val init = nextStarted()
        // The choice reaches InitActivity as a switch-organisation action, with the chosen
        // organisation's id, "o-north-lab", as an extra.
        assertEquals(InitActivity.actionSwitchOrganization, init.action)
        assertEquals("o-north-lab", init.getStringExtra(InitActivity.extraOrganizationSwitch))
        val documents = throughInit(init)
        assertEquals(SelectDocumentActivity::class.java.name, documents.component!!.className)
        assertEquals("o-north-lab", sessionOrganization)
    }

    /**
     * Counts matching nodes without asserting, so a waitUntil poll can see "not yet" where onNode
     * would fail.
     */
    private fun has(matcher: SemanticsMatcher) =
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    /**
     * Reads the latest dialog's standard message view; !! fails the test when the dialog has no
     * such view.
     */
    private fun dialogMessage() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
}
