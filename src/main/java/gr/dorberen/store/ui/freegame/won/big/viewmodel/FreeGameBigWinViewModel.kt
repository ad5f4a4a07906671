/*
 * Drives a free-game big-win screen and an optional rate-us dialog. The screen calls updateUi,
 * which publishes the mapped win UI and, if ShouldShowRateUsUseCase allows it, shows the dialog
 * after a delay. Both UI values are Compose State, where null means nothing to show. The dialog's
 * callbacks log an analytics event, hide the dialog, and then emit either a close event or a
 * navigation event for the screen to observe.
 */
package gr.dorberen.store.ui.freegame.won.big.viewmodel

import android.os.Bundle

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData

import kotlinx.coroutines.delay

import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.FreeGameBigWinUi
import unnamed.FreeGameBigWinUiMapper
import unnamed.R
import unnamed.RateUsClickEvent
import unnamed.RateUsDialogData
import unnamed.RateUsDialogState
import unnamed.RateUsLaterClickEvent
import unnamed.RateUsViewEvent
import unnamed.SetRateUsUseCase
import unnamed.ShouldShowRateUsUseCase
import unnamed.SingleLiveEvent

class FreeGameBigWinViewModel(
    private val freeGameBigWinUiMapper: FreeGameBigWinUiMapper,
    private val shouldShowRateUsUseCase: ShouldShowRateUsUseCase,
    private val setRateUsUseCase: SetRateUsUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {
    /**
     * Stays null until the first updateUi coroutine assigns the mapper result.
     */
    private val _uiState = mutableStateOf<FreeGameBigWinUi?>(null)
    val uiState: State<FreeGameBigWinUi?> = _uiState

    /**
     * Null means the dialog is hidden; every dialog callback path resets it to null.
     */
    private val _rateUsDialogState = mutableStateOf<RateUsDialogState?>(null)
    val rateUsDialogState: State<RateUsDialogState?> = _rateUsDialogState

    private val _closeEvent = SingleLiveEvent<Unit>()
    val closeEvents: LiveData<Unit> = _closeEvent

    private val _navigationEvent = SingleLiveEvent<Pair<Int, Bundle>>()
    val navigationEvents: LiveData<Pair<Int, Bundle>> = _navigationEvent

    private fun hideRateUsDialog() {
        _rateUsDialogState.value = null
    }

    private fun showRateUsDialog() {
        // The three lambdas are passed in the order hide, rate, later; RateUsDialogData decides
        // which control calls each one.
        _rateUsDialogState.value = RateUsDialogState(
            RateUsDialogData(
                R.string.rateUsTitle,
                R.string.rateUsMessage,
                R.string.rateUsPositiveButton,
                R.string.rateUsNegativeButton,
                R.drawable.rateUsImage,
                { hideRateUsDialog() },
                { onRateUsClicked() },
                { onRateUsLaterClicked() }
            )
        )
        // Called each time the dialog state is published, right after the assignment.
        setRateUsUseCase.markShown()
    }

    private fun onRateUsClicked() {
        // Logging runs in its own launch, so hiding and the close event do not wait for it.
        launch {
            logEventUseCase.logCase(RateUsClickEvent())
        }
        hideRateUsDialog()
        _closeEvent.setValue(Unit)
    }

    private fun onRateUsLaterClicked() {
        launch {
            logEventUseCase.logCase(RateUsLaterClickEvent())
        }
        hideRateUsDialog()
        // The payload pairs a destination id with a bundle whose "textRes" key carries a string
        // resource id.
        _navigationEvent.setValue(
            R.id.rateUsFollowUpDestination to bundleOf(
                "textRes" to R.string.rateUsFollowUpText,
            )
        )
    }

    fun updateUi(amount: String, isWon: Boolean) {
        launch {
            _uiState.value = freeGameBigWinUiMapper(amount, isWon)
            if (shouldShowRateUsUseCase.shouldShow()) {
                // The rate-us dialog appears a short while after the win screen.
                launch {
                    // After 2500 ms the view event is logged, then the dialog state is set.
                    delay(2500L)
                    logEventUseCase.logCase(RateUsViewEvent())
                    showRateUsDialog()
                }
            }
        }
    }
}
