/*
 * Runs a terms screen that leads into a prize check. The initial UI state is built once from app
 * settings, and its UI callbacks are wired to the private handlers below. Store status is watched
 * to show or hide the in-store item. Navigation and dialog requests go out by writing into the
 * inner fields of one side-effects holder. Proceeding runs the outcome use case and routes to a
 * win screen, a no-win screen or an error dialog.
 */
package gr.dorberen.store.ui.bigwinnability.terms.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import unnamed.R
import unnamed.DeviceStatus
import unnamed.StoreStateHolder
import unnamed.AppSettingsBroadcast
import unnamed.AnalyticCaseUseCase
import unnamed.CheckBigWinnabilityOutcomeUseCase
import unnamed.AnalyticsEvent
import unnamed.BigWinnabilityCheck
import unnamed.BaseViewModel
import unnamed.BigWinnabilityInStoreItemState
import gr.dorberen.store.ui.bigwinnability.terms.uimodel.BigWinnabilitySideEffects
import unnamed.BigWinnabilityTermsUiItem
import unnamed.BigWinnabilityTermsUiState
import unnamed.buildFadeNavOptions
import unnamed.formatEuroPrefixDouble
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class BigWinnabilityTermsViewModel(
    private val valnevikProvider: StoreStateHolder,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val checkBigWinnabilityOutcomeUseCase: CheckBigWinnabilityOutcomeUseCase,
    appSettingsBroadcast: AppSettingsBroadcast
) : BaseViewModel() {

    companion object

    /**
     * Settings are read once, at construction, so later settings changes are not reflected here.
     * With no settings, the image is only the fixed prefix and the text is empty.
     */
    private val _uiState = MutableStateFlow(
        BigWinnabilityTermsUiState(
            image = "https://media.example${appSettingsBroadcast.settings.value?.bigWinnabilitySetup?.banner?.text ?: ""}",
            text = appSettingsBroadcast.settings.value?.bigWinnabilitySetup?.description?.text ?: "",
            termsUiItem = BigWinnabilityTermsUiItem(
                onAcceptTermsChanged = ::onAcceptTermsChanged,
                onTermsClicked = ::onTermsClicked
            ),
            inStoreUiItem = BigWinnabilityInStoreItemState(
                onCheckStatusClicked = ::onCheckConnectionStatusClicked
            ),
            onProceedWithBigWinnability = ::onProceedWithBigWinnability
        )
    )
    val uiState: StateFlow<BigWinnabilityTermsUiState> = _uiState.asStateFlow()

    /**
     * Handlers write into this holder's inner fields rather than replacing it, so this flow never
     * emits again and observers must watch those inner fields.
     */
    private val _sideEffects = MutableStateFlow(BigWinnabilitySideEffects())
    val sideEffects: StateFlow<BigWinnabilitySideEffects> = _sideEffects.asStateFlow()

    init {
        observeStoreStatus()
    }

    /**
     * Runs in its own coroutine, so callers do not wait for the analytics call to finish.
     */
    private fun logEvent(event: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(event)
        }
    }

    /**
     * Collection is tied to viewModelScope and stops when the view model is cleared.
     */
    private fun observeStoreStatus() {
        valnevikProvider.storeFlow
            .onEach { storeState ->
                val isStoreReady = (storeState.status == DeviceStatus.IN_STORE)
                // Mutates a field inside the current state instead of copying the state, so
                // uiState itself does not re-emit. Any status other than IN_STORE hides the item.
                _uiState.value.inStoreUiItem.apply {
                    isVisible.value = isStoreReady
                }
            }
            .launchIn(viewModelScope)
    }

    private fun onAcceptTermsChanged(isChecked: Boolean) {
        _uiState.value.termsUiItem.userHasAcceptedTerms.value = isChecked
    }

    private fun onCheckConnectionStatusClicked() {
        // The Triple holds the destination, the arguments and the nav options; both nulls here
        // mean no arguments and no options.
        _sideEffects.value.navigateToScreen.value = Triple(R.id.checkConnectionStatus, null, null)
    }

    private fun onTermsClicked() {
        _sideEffects.value.navigateToTerms.value = R.string.bigWinnability_screen_terms_details
    }

    private fun onProceedWithBigWinnability() {
        launchWithProgress {
            // logEvent launches separately, so the check below starts without waiting for logging.
            logEvent(BigWinnabilityCheck())
            // On a win, a missing metadata value makes "amount" null in the bundle. Win and loss
            // both navigate with the same fade options built for the terms screen.
            checkBigWinnabilityOutcomeUseCase(
                doOnWin = { outcome ->
                    val winningAmount =
                        outcome.outcomeMetaData.value?.formatEuroPrefixDouble()
                    val bundle = bundleOf(
                        "amount" to winningAmount,
                        "serial" to outcome.promotionSerialNumber
                    )
                    val navOptions = buildFadeNavOptions(R.id.bigWinnabilityTerms, true)
                    _sideEffects.value.navigateToScreen.value =
                        Triple(R.id.bigWinnabilityWin, bundle, navOptions)
                },
                doOnLoss = {
                    val navOptions = buildFadeNavOptions(R.id.bigWinnabilityTerms, true)
                    _sideEffects.value.navigateToScreen.value =
                        Triple(R.id.bigWinnabilityNoWin, null, navOptions)
                },
                doOnError = {
                    _sideEffects.value.showAlertDialog.value = R.string.bigWinnability_screen_eligibility_error
                }
            )
        }
    }
}
