/*
 * Backs a win dialog and relays its clicks to the screen. The dialog state holds the win amount,
 * the serial number and click callbacks bound to private handlers here. Each handler except close
 * logs an analytics event without waiting for it, then writes a value into a field of the screen
 * state for the screen to act on. setWinDetails must run before copy or show, because both read
 * the serial it stores.
 */
package gr.dorberen.store.ui.bigwinnability.win.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BigWinnabilityCopy
import unnamed.BigWinnabilityFeature
import unnamed.BigWinnabilityRegister
import unnamed.BigWinnabilityWinScreenState
import unnamed.BigWinnabilityWinUiState

class BigWinnabilityWinViewModel(
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * Method references are bound at construction, so the UI can call the private handlers only
     * through this state.
     */
    private val dialogMutableState = MutableStateFlow(
        BigWinnabilityWinUiState(
            onCloseDialogClicked = ::onCloseDialogClicked,
            onShowQrCodeClicked = ::onShowQrCodeClicked,
            onCopyQrCodeClicked = ::onCopyQrCodeClicked,
            onRegisterParticipationClicked = ::onRegisterParticipationClicked
        )
    )
    val dialogState: StateFlow<BigWinnabilityWinUiState> = dialogMutableState.asStateFlow()

    private val screenMutableState = MutableStateFlow(BigWinnabilityWinScreenState())
    val screenState: StateFlow<BigWinnabilityWinScreenState> = screenMutableState.asStateFlow()

    private fun logEvent(event: AnalyticsEvent) {
        // The logging runs in its own coroutine, so the state write after it never waits for
        // logging to finish.
        launch { logEventUseCase.logCase(event) }
    }

    private fun onCloseDialogClicked() {
        screenMutableState.value.close.state.value = Unit
    }

    private fun onCopyQrCodeClicked() {
        logEvent(BigWinnabilityCopy())
        // This sends the current serial, which is an empty string if setWinDetails has not run
        // yet.
        screenMutableState.value.copyCode.state.value = dialogMutableState.value.promotionSerialNumber.value
    }

    private fun onRegisterParticipationClicked() {
        logEvent(BigWinnabilityRegister())
        screenMutableState.value.goToUrl.state.value = "https://stores.example/instant-win#formContainer"
    }

    private fun onShowQrCodeClicked() {
        logEvent(BigWinnabilityFeature())
        screenMutableState.value.openBounty.state.value = dialogMutableState.value.promotionSerialNumber.value
    }

    /**
     * A null argument becomes an empty string: setWinDetails(null, "A7") stores amount "" and
     * serial "A7".
     */
    fun setWinDetails(winningAmount: String?, promotionSerialNumber: String?) {
        dialogMutableState.value.winningAmount.value = winningAmount.orEmpty()
        dialogMutableState.value.promotionSerialNumber.value = promotionSerialNumber.orEmpty()
    }
}
