/*
 * Backs the change-email screen. start() streams the player's email from PlayerInfoBroadcast into
 * emailText, and handleChangeEmailClicked runs the email use case and maps its UpdateEmailResult
 * to one of two outputs. SUCCESS emits a navigation triple to the wallet success destination,
 * while the other listed results emit a string resource id for the fragment's alert. Each LiveData
 * is exposed read-only over a private TrackedLiveData, so only this class sets values.
 */
package gr.dorberen.store.ui.more.email.change

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import gr.dorberen.store.domain.more.email.update.UpdateEmailResult
import kotlinx.coroutines.Job
import unnamed.BaseViewModel
import unnamed.AddEmailUseCase
import unnamed.PlayerInfoBroadcast
import unnamed.R
import unnamed.TrackedLiveData
import unnamed.buildNoAnimNavOptions
import unnamed.createBundle

class ChangeEmailViewModel(
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val changeEmailUseCase: AddEmailUseCase
) : BaseViewModel() {

    /**
     * The triple holds the destination id, optional arguments and optional nav options, in the
     * order the fragment destructures them.
     */
    private val _navigationEvents = TrackedLiveData<Triple<Int, Bundle?, NavOptions?>>()
    val navigationEvents: LiveData<Triple<Int, Bundle?, NavOptions?>> get() = _navigationEvents

    private val _errorMessageId = TrackedLiveData<Int>()
    val errorMessageId: LiveData<Int> get() = _errorMessageId

    private val _emailText = TrackedLiveData<String>()
    val emailText: LiveData<String> get() = _emailText

    fun start() {
        setupPlayerInfoBroadcast()
    }

    /**
     * Holds the running collection so a repeated start() can cancel it before launching another.
     */
    private var playerInfoJob: Job? = null

    private fun setupPlayerInfoBroadcast() {
        // Each emission overwrites the shown email. A new start (a new view) replaces the last
        // collection, and the broadcast replays the latest info to the new one.
        playerInfoJob?.cancel()
        playerInfoJob = launch {
            playerInfoBroadcast.playerInfo.collect {
                _emailText.setValue(it.email)
            }
        }
    }

    fun handleChangeEmailClicked(email: String) {
        launchWithProgress {
            // The use case receives the raw field text. Each branch sets exactly one LiveData,
            // either navigation or an error id.
            when (changeEmailUseCase(email)) {
                UpdateEmailResult.SUCCESS -> {
                    // The success destination gets a fresh bundle from createBundle() and nav
                    // options built from the wallet graph id with false.
                    _navigationEvents.setValue(
                        Triple(R.id.toWalletSuccessFragment, createBundle(), buildNoAnimNavOptions(R.id.main_wallet_graph, false))
                    )
                }
                UpdateEmailResult.VERIFICATION_EMAIL_MISSING -> _errorMessageId.setValue(R.string.change_email_verification_missing)
                UpdateEmailResult.EMAIL_NOT_FREE -> _errorMessageId.setValue(R.string.change_email_not_free)
                UpdateEmailResult.INVALID_EMAIL -> _errorMessageId.setValue(R.string.change_email_invalid)
                // A malformed customer id is shown as the generic error, the same text as FAILURE.
                UpdateEmailResult.CUSTOMERID_BAD_FORM -> _errorMessageId.setValue(R.string.generic_error)
                UpdateEmailResult.CONTACT_OPAP -> _errorMessageId.setValue(R.string.contact_support_error)
                UpdateEmailResult.FAILURE -> _errorMessageId.setValue(R.string.generic_error)
            }
        }
    }
}
