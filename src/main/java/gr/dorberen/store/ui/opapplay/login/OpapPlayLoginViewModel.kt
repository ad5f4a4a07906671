package gr.dorberen.store.ui.opapplay.login

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import gr.dorberen.store.R
import gr.dorberen.store.domain.opapplay.entity.OpapPlayLoginResult
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.ExclusionState
import unnamed.GetOpapPlayPlayerExclusionUseCase
import unnamed.LogEvent
import unnamed.LoginOutcome
import unnamed.LoginWithCardUseCase
import unnamed.NoExclusionsEvent
import unnamed.OpapPlayExclusionUiMapper
import unnamed.PlayerExclusion
import unnamed.SetOpapPlaySecurityToken
import unnamed.SingleLiveEvent
import kotlin.coroutines.cancellation.CancellationException

/**
 * Turns a card login into one-shot UI events: a successful login leads to a player exclusion
 * check, and each other handled outcome is logged to analytics and shown as a message or dialog.
 */
class OpapPlayLoginViewModel(
    private val loginWithCardUseCase: LoginWithCardUseCase,
    private val getPlayerExclusionUseCase: GetOpapPlayPlayerExclusionUseCase,
    private val setSecurityToken: SetOpapPlaySecurityToken,
    private val exclusionUiMapper: OpapPlayExclusionUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    private val _dismissEvents = SingleLiveEvent<Unit>()
    val dismissEvents: LiveData<Unit> = _dismissEvents

    private val _noExclusionEvents = SingleLiveEvent<Unit>()
    val noExclusionEvents: LiveData<Unit> = _noExclusionEvents

    /**
     * Carries a navigation destination id with its argument bundle, set only by openWebPage.
     */
    private val _navigateEvents = SingleLiveEvent<Pair<Int, Bundle>>()
    val navigateEvents: LiveData<Pair<Int, Bundle>> = _navigateEvents

    private val _messageResIds = SingleLiveEvent<Int>()
    val messageResIds: LiveData<Int> = _messageResIds

    private val _exclusionStates = SingleLiveEvent<ExclusionState>()
    val exclusionStates: LiveData<ExclusionState> = _exclusionStates

    /**
     * Holds the dialog title resource id, then the server-provided title and message, which
     * onLoginClicked checks for null before setting.
     */
    private val _dialogEvents = SingleLiveEvent<Triple<Int, String?, String?>>()
    val dialogEvents: LiveData<Triple<Int, String?, String?>> = _dialogEvents

    fun onLoginClicked(
        cardId: String,
        password: String,
    ) {
        // Exceptions thrown by loginWithCardUseCase are not caught in this block, unlike in the
        // exclusion check.
        launch {
            val loginResult: LoginOutcome = loginWithCardUseCase(cardId, password)
            // The dialog branch must stay ahead of the plain INVALID_CREDENTIALS branch, which
            // would otherwise take every invalid-credentials result. A result matching no branch
            // emits nothing.
            if (loginResult.result == OpapPlayLoginResult.SUCCESS) {
                // Only SUCCESS reaches the exclusion check, so within this class the security
                // token is cleared only after a successful login.
                getPlayerExclusion()
            } else if (loginResult.result == OpapPlayLoginResult.INVALID_CREDENTIALS
                && loginResult.title != null && loginResult.message != null
            ) {
                // Invalid credentials with a server-provided title and message are shown as a dialog
                logEventUseCase.logCase(LogEvent("UNSUCCESSFUL_ATTEMPTS"))
                _dialogEvents.value =
                    Triple(R.string.unsuccessfully_login_attempts, loginResult.title, loginResult.message)
            } else if (loginResult.result == OpapPlayLoginResult.INVALID_CREDENTIALS) {
                logEventUseCase.logCase(LogEvent("INVALID_CREDENTIALS"))
                _messageResIds.value = R.string.login_error_message
            } else if (loginResult.result == OpapPlayLoginResult.ACCOUNT_LOCKED) {
                logEventUseCase.logCase(LogEvent("LOCKED_ACCOUNT"))
                _messageResIds.value = R.string.locked_account_login_error_message
            } else if (loginResult.result == OpapPlayLoginResult.ACCOUNT_CLOSED) {
                logEventUseCase.logCase(LogEvent("ACCOUNT_CLOSED"))
                _messageResIds.value = R.string.closed_account_login_error_message
            } else if (loginResult.result == OpapPlayLoginResult.FAILURE) {
                logEventUseCase.logCase(LogEvent("TECHNICAL_REASONS"))
                _messageResIds.value = R.string.technical_reasons
            }
        }
    }

    /**
     * Runs in the coroutine started by onLoginClicked and ends by emitting one of: the technical
     * message, an exclusion state or the no-exclusion event.
     */
    private suspend fun getPlayerExclusion() {
        // A failed check lets no card in: the token is dropped and the technical message shown.
        val exclusions: List<PlayerExclusion> = try {
            getPlayerExclusionUseCase()
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not caught by the general handler and
            // shown as a technical error.
            throw e
        } catch (e: Exception) {
            setSecurityToken(null)
            _messageResIds.value = R.string.technical_reasons
            return
        }

        // For example, a list with one exclusion logs EXCLUSION, clears the token and emits the
        // mapped state, while an empty list keeps the token and emits the no-exclusion event.
        if (exclusions.isNotEmpty()) {
            logEventUseCase.logCase(LogEvent("EXCLUSION"))
            setSecurityToken(null)
            _exclusionStates.value = exclusionUiMapper(exclusions)
        } else {
            logEventUseCase.logCase(NoExclusionsEvent())
            _noExclusionEvents.value = Unit
        }
    }

    fun onDismiss() {
        _dismissEvents.value = Unit
    }

    fun openWebPage(
        path: String
    ) {
        _navigateEvents.value =
            R.id.webViewFragmentActivity to bundleOf("title" to "", "url" to "https://loyalty.example" + path)
    }
}
