/*
 * Runs a screen's account-deactivation flow and shows the current leaderboard's end date. Each
 * handler logs an analytics event in its own coroutine, then sets holders inside one
 * TipsterMoreUiState; confirming hides the dialog, calls the sync use case and signals completion.
 * Holders are mutated in place, so the outer StateFlow never re-emits.
 */
package gr.dorberen.store.ui.tipster.more.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import unnamed.AccountDeactivateClickedEvent
import unnamed.AccountDeactivateConfirmedEvent
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.DeactivateAlertDismissedEvent
import unnamed.SyncUseCase
import unnamed.GetCurrentLeaderboardUseCase
import unnamed.TipsterMoreUiState
import unnamed.formatMillis
import unnamed.toMillis

class TipsterMoreViewModel(
    private val deleteTipsterAccountUseCase: SyncUseCase,
    private val tipsterLeaderboardUseCase: GetCurrentLeaderboardUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(TipsterMoreUiState())
    val uiState = _uiState.asStateFlow()

    init {
        launch {
            // A null result, leaderboard or end date falls back to an empty string, so the field
            // is always written.
            val date = tipsterLeaderboardUseCase()?.leaderboard?.dateEnd?.let {
                val dateTime = it.toMillis()
                dateTime.formatMillis("dd/MM/yyyy")
            } ?: ""
            _uiState.value.dateEnd.value = date
        }
    }

    fun onDeactivateAccountClicked() {
        launch { logEventUseCase.logCase(AccountDeactivateClickedEvent()) }
        // Set without waiting for the separately launched analytics call.
        _uiState.value.showDeletionAlertDialog.value = true
    }

    fun onDeactivateAccountConfirmed() {
        launch { logEventUseCase.logCase(AccountDeactivateConfirmedEvent()) }
        _uiState.value.showDeletionAlertDialog.value = false
        launchWithProgress {
            try {
                delay(300)
                deleteTipsterAccountUseCase.sync()
                // Reached only if sync returns normally; any exception is just logged, leaving
                // this signal unset.
                _uiState.value.onAccountDeleted.value = Unit
            } catch (e: Exception) {
                Timber.tag(TipsterMoreViewModel::class.simpleName.toString()).e(e)
            }
        }
    }

    fun onDismissDeactivateAccountAlert() {
        launch { logEventUseCase.logCase(DeactivateAlertDismissedEvent()) }
        _uiState.value.showDeletionAlertDialog.value = false
    }
}
