/*
 * Holds a wallet and an optional rate-us dialog as Compose State, and exposes dismiss and
 * navigation signals as LiveData, each backed by a private mutable holder. updateWalletName sets
 * the wallet name, then, if the rate-us check passes, waits, logs an event and builds the dialog.
 * The dialog's callbacks clear it. Answering also sets the dismiss event, while choosing later
 * posts a navigation pair that carries a message resource.
 */
package gr.dorberen.store.ui.freegame.won.exceeds.viewmodel

import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import gr.dorberen.store.R
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.DelayedLogEvent
import gr.dorberen.store.ui.freegame.won.exceeds.viewmodel.LogRateUsFirstEvent
import gr.dorberen.store.ui.freegame.won.exceeds.viewmodel.LogRateUsSecondEvent
import unnamed.ShouldShowRateUsUseCase
import unnamed.SetRateUsUseCase
import unnamed.SingleLiveEvent
import unnamed.Wallet

class FreeGameWinExceedsWalletViewModel(
    private val shouldShowRateUsUseCase: ShouldShowRateUsUseCase,
    private val setRateUsUseCase: SetRateUsUseCase,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    private val mWallet = mutableStateOf(Wallet())
    val wallet: State<Wallet> = mWallet

    private val mDialog = mutableStateOf<DialogState?>(null)
    val dialog: State<DialogState?> = mDialog

    private val mDismissEvent = SingleLiveEvent<Unit>()
    val dismissEvent: LiveData<Unit> = mDismissEvent

    private val mNavigation = SingleLiveEvent<Pair<Int, Bundle>>()
    val navigation: LiveData<Pair<Int, Bundle>> = mNavigation

    fun updateWalletName(name: String?) {
        launch {
            // A null name is stored as an empty string.
            mWallet.value.name.value = name ?: ""

            // The check runs after the name is set, so the name updates even when no prompt
            // follows.
            if (shouldShowRateUsUseCase.shouldShow()) {
                // The rate-us prompt appears after a short pause
                launch {
                    delay(2500L)

                    logEventUseCase.logCase(DelayedLogEvent())
                    showDialog()
                }
            }
        }
    }

    private fun clearDialog() {
        mDialog.value = null
    }

    private fun showDialog() {
        // Method references route the dialog's dismiss, rate and later actions back into this view
        // model.
        mDialog.value = DialogState(
            DialogModel(
                titleRes = R.string.title_rate_us,
                messageRes = R.string.message_rate_us,
                rateUs = R.string.rate_us,
                later = R.string.later,
                iconRes = R.drawable.ic_rate_us,
                dismiss = ::onDialogDismissed,
                rateUsClick = ::onRateUsAnswered,
                doLater = ::onRateUsLater
            )
        )
        // The prompt counts as shown once the dialog is built, whatever the user later picks.
        setRateUsUseCase.markShown()
    }

    private fun onDialogDismissed() {
        clearDialog()
    }

    private fun onRateUsAnswered() {
        launch {
            // Logging runs in its own coroutine, so the dialog is cleared and the dismiss event
            // set without waiting for it.
            logEventUseCase.logCase(LogRateUsFirstEvent())
        }

        clearDialog()
        mDismissEvent.value = Unit
    }

    private fun onRateUsLater() {
        launch {
            logEventUseCase.logCase(LogRateUsSecondEvent())
        }

        clearDialog()
        showMessage()
    }

    private fun showMessage() {
        // Pairs a navigation id with a bundle whose textRes key holds the negative message string.
        mNavigation.value = Pair(R.id.toMessage, bundleOf("textRes" to R.string.message_rate_us_negative))
    }
}
