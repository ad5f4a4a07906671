/*
 * Checks an emailed one-time code for the current player and turns the outcome into UI signals.
 * initialize starts a collector that keeps playerId in step with the broadcast player info.
 * handleVerifyEmailAction depends on that collector having received at least one value, because
 * playerId is lateinit. Each result maps either to one of three error strings or, on success, to a
 * player-info refresh followed by navigation to a success dialog. That dialog's dismissal comes
 * back through handleSuccessDialogDismissed, which signals the screen to leave.
 */
package gr.dorberen.store.ui.more.email.verify

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import gr.dorberen.store.domain.more.email.verify.VerifyEmailResult
import kotlinx.coroutines.delay
import unnamed.BaseViewModel
import unnamed.PlayerInfoBroadcast
import unnamed.R
import unnamed.RefreshPlayerInfoUseCase
import unnamed.TrackedLiveData
import unnamed.VerifyEmailUseCase

class VerifyEmailViewModel(
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val verifyEmailUseCase: VerifyEmailUseCase,
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
) : BaseViewModel() {
    /**
     * Set only from the broadcast. Reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playerId: String

    private val _navigation = TrackedLiveData<Triple<Int, Bundle, NavOptions?>>()
    val navigation = _navigation as LiveData<Triple<Int, Bundle, NavOptions?>>

    private val _navigateUp = TrackedLiveData<Unit>()
    val navigateUp = _navigateUp as LiveData<Unit>

    private val _errorRes = TrackedLiveData<Int>()
    val errorRes = _errorRes as LiveData<Int>

    /**
     * Stops a second collector from starting when initialize runs again, for example each time the
     * fragment's view is recreated.
     */
    private var playerInfoBroadcastStarted = false

    fun initialize() {
        if (playerInfoBroadcastStarted) return
        playerInfoBroadcastStarted = true
        setupPlayerInfoBroadcast()
    }

    private fun setupPlayerInfoBroadcast() {
        launch {
            playerInfoBroadcast.playerInfo.collect {
                playerId = it.playerId
            }
        }
    }

    fun handleSuccessDialogDismissed() {
        launchWithProgress {
            // Waits 300 ms under the progress indicator before telling the fragment to leave.
            delay(300)
            _navigateUp.value = Unit
        }
    }

    fun handleVerifyEmailAction(otpCode: String) {
        launchWithProgress {
            // Only SUCCESS falls through to the navigation below. Every other branch posts an
            // error string and returns early.
            when (verifyEmailUseCase(otpCode, playerId)) {
                VerifyEmailResult.SUCCESS -> {
                    // The refresh finishes before the dialog navigation is posted, and its result
                    // is not checked.
                    refreshPlayerInfoUseCase()
                }

                // All three token problems show the same invalid-code message.
                VerifyEmailResult.INVALID_VERIFICATION_TOKEN,
                VerifyEmailResult.EXPIRED_VERIFICATION_TOKEN,
                VerifyEmailResult.VERIFICATION_TOKEN_MISSING,
                -> {
                    _errorRes.value = R.string.invalidVerificationCode
                    return@launchWithProgress
                }

                // These server-side lookup failures all direct the user to support.
                VerifyEmailResult.PENDING_NOT_FOUND,
                VerifyEmailResult.PLAYER_NOT_FOUND,
                VerifyEmailResult.CONTACT_OPAP,
                -> {
                    _errorRes.value = R.string.contactSupportError
                    return@launchWithProgress
                }

                VerifyEmailResult.FAILURE -> {
                    _errorRes.value = R.string.genericError
                    return@launchWithProgress
                }
            }

            // "requestKey" routes the dialog's result to the listener in
            // VerifyEmailFragment.onCreate, and "textRes" carries the message to display.
            // NavOptions is null, so defaults apply.
            _navigation.value =
                Triple(
                    R.id.successDialog,
                    bundleOf(
                        "requestKey" to "VERIFY_EMAIL_RESULT",
                        "textRes" to R.string.verifyEmailSuccess,
                    ),
                    null,
                )
        }
    }
}
