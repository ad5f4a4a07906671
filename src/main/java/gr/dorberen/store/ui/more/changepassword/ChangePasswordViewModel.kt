/*
 * Turns a change-password request into one-shot UI events. The three strings go unchanged to the
 * change-password use case inside a coroutine started with the base class's launch. Each
 * non-success result becomes a string resource id on errorMessage. Success becomes a navigation
 * triple on navigation. Once the success dialog is dismissed, dismissEvent fires after a short
 * delay. The fragment observes the three LiveData fields, and only the private SingleLiveEvent
 * fields are written here.
 */
package gr.dorberen.store.ui.more.changepassword

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import kotlinx.coroutines.delay
import unnamed.BaseViewModel
import unnamed.ChangePasswordResult
import unnamed.ChangePasswordUseCase2
import unnamed.R
import unnamed.SingleLiveEvent

class ChangePasswordViewModel(
    private val changePasswordUseCase: ChangePasswordUseCase2,
) : BaseViewModel() {

    /**
     * The triple holds the destination action id, the argument bundle and the navigation options;
     * this class always passes null for the options.
     */
    private val mutableNavigation = SingleLiveEvent<Triple<Int, Bundle, NavOptions?>>()
    val navigation: LiveData<Triple<Int, Bundle, NavOptions?>> = mutableNavigation

    private val mutableDismissEvent = SingleLiveEvent<Unit>()
    val dismissEvent: LiveData<Unit> = mutableDismissEvent

    private val mutableErrorMessage = SingleLiveEvent<Int>()
    val errorMessage: LiveData<Int> = mutableErrorMessage

    /**
     * The strings are not checked here, so every rule about length, whitespace, matching or reuse
     * comes from the use case's result. The same form can be submitted again after any error.
     */
    fun handleChangePasswordClicked(oldPassword: String, newPassword: String, newPasswordConfirmation: String) {
        launch {
            // Each listed result has its own message. Any result not named, including values added
            // to the enum later, falls to the else branch and shows genericError.
            when (changePasswordUseCase.changePassword(oldPassword, newPassword, newPasswordConfirmation)) {
                ChangePasswordResult.CONTACT_OPAP -> mutableErrorMessage.setValue(R.string.contactSupportError)
                ChangePasswordResult.INVALID_PASSWORD_WHITESPACE -> mutableErrorMessage.setValue(R.string.invalidPasswordWhitespace)
                ChangePasswordResult.INVALID_PASSWORD_MIN_LENGTH -> mutableErrorMessage.setValue(R.string.invalidPasswordMinLength)
                ChangePasswordResult.INVALID_PASSWORD_MAX_LENGTH -> mutableErrorMessage.setValue(R.string.invalidPasswordMaxLength)
                ChangePasswordResult.INVALID_PASSWORD_USERNAME -> mutableErrorMessage.setValue(R.string.invalidPasswordUsername)
                ChangePasswordResult.INVALID_PASSWORD_EMAIL -> mutableErrorMessage.setValue(R.string.invalidPasswordEmail)
                ChangePasswordResult.INVALID_PASSWORD_CATEGORIES -> mutableErrorMessage.setValue(R.string.invalidPasswordCategories)
                ChangePasswordResult.INVALID_PATTERN -> mutableErrorMessage.setValue(R.string.invalidPattern)
                ChangePasswordResult.NEW_PASSWORD_MISMATCH -> mutableErrorMessage.setValue(R.string.newPasswordMismatch)
                ChangePasswordResult.INVALID_MAX_LENGTH -> mutableErrorMessage.setValue(R.string.invalidMaxLength)
                ChangePasswordResult.INVALID_MIN_LENGTH -> mutableErrorMessage.setValue(R.string.invalidMinLength)
                ChangePasswordResult.USED_BEFORE -> mutableErrorMessage.setValue(R.string.usedBefore)
                ChangePasswordResult.SAME_AS_CURRENT -> mutableErrorMessage.setValue(R.string.sameAsCurrent)
                ChangePasswordResult.CUSTOMERID_BAD_FORM -> mutableErrorMessage.setValue(R.string.customerIdBadForm)
                ChangePasswordResult.NEW_PASSWORD_SAME_AS_OLD_PASSWORD -> mutableErrorMessage.setValue(R.string.newPasswordSameAsOldPassword)
                ChangePasswordResult.PASSWORD_HAS_BEEN_USED -> mutableErrorMessage.setValue(R.string.passwordHasBeenUsed)
                // The success route carries the request key "CHANGE_PASSWORD_RESULT" and the
                // success text resource as arguments. No error message is set on this path.
                ChangePasswordResult.SUCCESS -> mutableNavigation.setValue(Triple(R.id.actionChangePasswordSuccess,
                    bundleOf(
                        "requestKey" to "CHANGE_PASSWORD_RESULT",
                        "textRes" to R.string.changePasswordSuccess), null))

                else -> mutableErrorMessage.setValue(R.string.genericError)
            }
        }
    }

    fun handleSuccessDialogDismissed() {
        launch {
            // Short pause before signalling the dismissal.
            delay(300)
            // Setting the value only after the delay means observers never see the dismissal
            // sooner than 300 ms after the call.
            mutableDismissEvent.setValue(Unit)
        }
    }
}
