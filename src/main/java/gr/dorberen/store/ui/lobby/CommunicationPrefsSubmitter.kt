/*
 * After a five-second pause, takes the cached communication preferences that have a message type,
 * marks a copy of each as enabled and submits them. Success becomes a navigation to a result
 * dialog and failure becomes an error message.
 */
package gr.dorberen.store.ui.lobby

import kotlinx.coroutines.delay
import unnamed.R
import unnamed.ResultOutcome
import unnamed.bundleOf

class CommunicationPrefsSubmitter(private val viewModel: LobbyViewModel) {

    suspend fun submit() {
        delay(5000L)
        val default = LobbyViewModel.communicationPrefsCache(viewModel).getCommunicationPrefs() ?: return
        // Null entries and entries with no message type are dropped. If none remain, submit
        // returns without calling the refresh or update use cases.
        val toSubmit = default
            .filterNotNull()
            .filter { it.messageType != null }
            .ifEmpty { return }
            .map { it.copy(enabled = true) }
        LobbyViewModel.refreshUseCase(viewModel).invoke()
        // The refresh call has already finished before this update starts.
        val result = LobbyViewModel.updateCommunicationPrefsUseCase(viewModel).invoke(toSubmit)
        when (result) {
            ResultOutcome.SUCCESS -> LobbyViewModel.navigationEvent(viewModel).setValue(
                Triple(
                    R.id.changeCommunicationResultDialog,
                    bundleOf(
                        "requestKey" to "CHANGE_COMMUNICATION_PREFS_RESULT",
                        "textRes" to R.string.communicationPrefsUpdated,
                    ),
                    null,
                )
            )
            ResultOutcome.FAILURE -> LobbyViewModel.errorMessage(viewModel).setValue(R.string.communicationPrefsUpdateFailed)
        }
    }
}
