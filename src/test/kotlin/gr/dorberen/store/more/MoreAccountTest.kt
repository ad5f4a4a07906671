package gr.dorberen.store.more

import android.view.View
import android.widget.EditText
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.login.host
import gr.dorberen.store.login.logIn
import gr.dorberen.store.login.openLogin
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bottomsheet.success.SuccessfulActionDialogFragment
import gr.dorberen.store.ui.view.form.FormInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DefaultMenuItem
import unnamed.ProfileDestination

/** Logged in from the More menu (its login-gated row), then the player's own screens: contact details, e-mail, password. */
internal fun AppActivity.logInFromMore(number: String, password: String) {
    openLogin()
    logIn(number, password)
    Screen.await(this, "Quick login")
    Screen.click(this, "Later")
    Screen.click(this, getString(unnamed.R.string.quickLoginCancelDialogConfirm))
    repeat(20) { Screen.idle(); Thread.sleep(10) }
}

/** Types [text] into the form field [id] of the screen shown (a FormInputView). */
internal fun AppActivity.typeIn(id: Int, text: String) {
    val field = host().childFragmentManager.primaryNavigationFragment!!.requireView()
        .findViewById<FormInputView>(id).findViewById<EditText>(R.id.valueEditTxt)
    field.requestFocus()
    field.setText(text)
    Screen.idle()
}

/** Taps the view [id] of the screen shown (a button whose text the screen's title repeats). */
internal fun AppActivity.tap(id: Int) {
    host().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(id).performClick()
    Screen.idle()
}

/** Closes the success sheet shown (its close button), which answers its caller under the request key. */
internal fun AppActivity.closeSuccessSheet() {
    host().childFragmentManager.fragments.filterIsInstance<SuccessfulActionDialogFragment>().single()
        .requireView().findViewById<View>(R.id.closeButton).performClick()
    Screen.idle()
}

/** MO2-MO6 against the stand-in's account endpoints. */
@RunWith(RobolectricTestRunner::class)
class MoreAccountTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    private fun account(number: String, email: String? = null, code: String? = null) =
        Backend.Account(number, "secret123", "", email).also { it.emailCode = code; backend.accounts[number] = it }

    /** My account's Contact details, once the player's info is in. */
    private fun openContactDetails(account: Backend.Account) {
        activity.logInFromMore(account.msisdn.drop(2), account.password)
        activity.host().navController.navigate(R.id.moreMenuFragment)
        Screen.await(activity, activity.getString(DefaultMenuItem.textRes))
        Screen.click(activity, activity.getString(DefaultMenuItem.textRes))
        Screen.click(activity, activity.getString(ProfileDestination.titleRes))
        Screen.await(activity, account.msisdn)
    }

    /** MO3, MO4: a player without an e-mail adds one; the code goes to it and the verify screen opens. */
    @Test
    fun contactDetailsAddAnEmail() {
        val account = account("306900000801")
        openContactDetails(account)
        Screen.await(activity, "Add an e-mail address and verify it")
        Screen.click(activity, "Add e-mail")
        Screen.await(activity, "E-mail")
        activity.typeIn(R.id.emailInput, "Player801@Mail.example")
        Screen.click(activity, "Continue")
        Screen.await(activity, "The 6-digit code we sent to your e-mail")
        assertEquals("player801@mail.example", account.email)
        assertEquals(6, account.emailCode!!.length)
    }

    /** MO6: the pending e-mail is verified with its code (a wrong one refused); the contact details then show it verified. */
    @Test
    fun thePendingEmailIsVerifiedWithItsCode() {
        val account = account("306900000802", "p802@mail.example", "482913")
        openContactDetails(account)
        Screen.await(activity, "E-mail not verified")
        Screen.click(activity, "Verify now")
        Screen.await(activity, "The 6-digit code we sent to your e-mail")
        activity.typeIn(R.id.pepFinboxEmailVerifyEditText, "111111")
        Screen.click(activity, "Verify")
        Screen.await(activity, "The code is not valid. Check it and try again.")
        Screen.click(activity, "OK")
        activity.typeIn(R.id.pepFinboxEmailVerifyEditText, "482913")
        Screen.click(activity, "Verify")
        Screen.await(activity, "Your e-mail is verified.")
        assertNull(account.emailCode)
        activity.closeSuccessSheet()
        Screen.await(activity, "Verified e-mail")
        assertEquals(R.id.returnDestination, activity.host().navController.currentDestination!!.id)
    }

    /** MO5: a verified player changes the e-mail; one that another player holds is refused. */
    @Test
    fun aVerifiedPlayerChangesTheEmail() {
        account("306900000804", "taken@mail.example")
        val account = account("306900000803", "p803@mail.example")
        openContactDetails(account)
        Screen.await(activity, "Verified e-mail")
        Screen.click(activity, "Change e-mail")
        Screen.await(activity, "p803@mail.example")
        activity.typeIn(R.id.textInputLayout, "taken@mail.example")
        Screen.click(activity, "Continue")
        Screen.await(activity, "This e-mail is already used by another account.")
        Screen.click(activity, "OK")
        assertEquals("p803@mail.example", account.email)
        activity.typeIn(R.id.textInputLayout, "new803@mail.example")
        Screen.click(activity, "Continue")
        Screen.await(activity, "The 6-digit code we sent to your e-mail")
        assertEquals("new803@mail.example", account.email)
    }

    /** MO2: the password changes at the stand-in; a wrong current password is refused and changes nothing. */
    @Test
    fun thePasswordIsChanged() {
        val account = account("306900000805")
        activity.logInFromMore("6900000805", "secret123")
        activity.host().navController.navigate(R.id.changePasswordFragment)
        Screen.await(activity, "Current password")
        activity.typeIn(R.id.currentPassword, "wrong1234")
        activity.typeIn(R.id.passwordForm, "better456")
        activity.typeIn(R.id.confirmPasswordForm, "better456")
        activity.tap(R.id.continueButton)
        Screen.await(activity, "We could not complete this. Please contact customer support.")
        Screen.click(activity, "OK")
        assertEquals("secret123", account.password)
        activity.typeIn(R.id.currentPassword, "secret123")
        activity.tap(R.id.continueButton)
        Screen.await(activity, "Your password was changed.")
        assertEquals("better456", account.password)
    }
}
