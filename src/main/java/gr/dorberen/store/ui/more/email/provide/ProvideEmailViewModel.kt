/*
 * Adds an email through the use case and turns the result into UI events for the fragment. Each
 * call awaits the use case inside launchWithProgress. It then sets exactly one value: a navigation
 * triple on success, or an error string id on any other result. Both streams are exposed to the
 * fragment only as read-only LiveData.
 */
package gr.dorberen.store.ui.more.email.provide

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import gr.dorberen.store.domain.more.email.update.UpdateEmailResult
import unnamed.AddEmailUseCase
import unnamed.BaseViewModel
import unnamed.R
import unnamed.TrackedLiveData
import unnamed.buildNoAnimNavOptions
import unnamed.createBundle

class ProvideEmailViewModel(
    private val addEmailUseCase: AddEmailUseCase,
) : BaseViewModel() {

    /**
     * The mutable TrackedLiveData stays private, and the public property casts it to LiveData so
     * observers cannot post values.
     */
    private val _navigation = TrackedLiveData<Triple<Int, Bundle, NavOptions>>()
    val navigation = _navigation as LiveData<Triple<Int, Bundle, NavOptions>>

    private val _message = TrackedLiveData<Int>()
    val message = _message as LiveData<Int>

    fun handleAddEmailClicked(email: String) {
        launchWithProgress {
            // The when lists each UpdateEmailResult named here, and every branch writes to either
            // _navigation or _message.
            when (addEmailUseCase(email)) {
                // On success, the triple targets emailAddedDestination, with options built for
                // emailPopUpToDestination.
                UpdateEmailResult.SUCCESS -> _navigation.value = Triple(
                    R.id.emailAddedDestination,
                    createBundle(),
                    buildNoAnimNavOptions(R.id.emailPopUpToDestination, false)
                )

                UpdateEmailResult.VERIFICATION_EMAIL_MISSING -> _message.value =
                    R.string.error_verification_email_missing

                // Two different results share the generic error message.
                UpdateEmailResult.CUSTOMERID_BAD_FORM, UpdateEmailResult.FAILURE -> _message.value =
                    R.string.error_generic

                UpdateEmailResult.EMAIL_NOT_FREE -> _message.value =
                    R.string.error_email_not_free

                UpdateEmailResult.INVALID_EMAIL -> _message.value =
                    R.string.error_invalid_email

                UpdateEmailResult.CONTACT_OPAP -> _message.value =
                    R.string.error_contact_support
            }
        }
    }

}
