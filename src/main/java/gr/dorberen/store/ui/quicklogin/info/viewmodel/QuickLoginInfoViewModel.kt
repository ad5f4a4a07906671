/*
 * Backs the quick-login info sheet: the info state hands the UI three button callbacks, and the
 * side-effects state holds the navigation, web-view sheet and alert-dialog holders that these
 * methods write into. Activating logs an analytics event and then navigates to PIN setup. Cancel
 * and back both open a confirmation dialog whose confirm button runs navigateNext and then
 * dismisses the dialog. navigateNext either returns a result, when a context is present, or goes
 * on to the lobby or the trackers route depending on tracker status.
 */
package gr.dorberen.store.ui.quicklogin.info.viewmodel

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AlertDialogProperties
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.ContextAwareComponent
import unnamed.DefaultFactory
import unnamed.GetTrackersStatusUseCase
import unnamed.NavigationEvent
import unnamed.PinSetupRoute
import unnamed.QuickLoginInfoState
import unnamed.QuickLoginSetupCancel
import unnamed.QuickLoginSetupRoute
import unnamed.QuickLoginSideEffects
import unnamed.R
import unnamed.NavigationRouteFactory
import unnamed.QuickLoginInfoRoute
import unnamed.StringResTextBuilder
import unnamed.TrackersNavigationRoute

internal class QuickLoginInfoViewModel(
    private val getTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : ContextAwareComponent() {

    private val mutableInfoState =
        MutableStateFlow(
            value =
                QuickLoginInfoState(
                    onMoreInfoClicked = ::onMoreInfoClicked,
                    onCancelClicked = ::onCancelClicked,
                    onActivateClicked = ::onActivateClicked,
                ),
        )
    val infoState = mutableInfoState.asStateFlow()

    private val mutableSheetState =
        MutableStateFlow(
            value =
                QuickLoginSideEffects(onBack = ::onBackPressed),
        )
    val sheetState = mutableSheetState.asStateFlow()

    fun logEventAnalytics(analyticCase: AnalyticsEvent) {
        // Logging goes through launch, so callers such as onActivateClicked go on to navigate
        // without waiting for the use case.
        launch {
            logEventUseCase.logCase(analyticCase)
        }
    }

    fun emitEvent(event: NavigationEvent) {
        // Replaces the inner value of the same navigation holder instead of emitting a new
        // side-effects object.
        mutableSheetState.value.navigate.state.value = event
    }

    fun onActivateClicked() {
        logEventAnalytics(QuickLoginSetupRoute())
        emitEvent(NavigationEvent.NavigateSafe(navigationState = NavigationRouteFactory.create(PinSetupRoute, QuickLoginInfoRoute::class)))
    }

    fun onBackPressed() {
        // Unlike onCancelClicked, a back press opens the dialog without logging the cancel event.
        showCancelDialog()
    }

    fun onCancelClicked() {
        logEventAnalytics(QuickLoginSetupCancel())
        showCancelDialog()
    }

    fun onMoreInfoClicked() {
        // Only the string resource is sent; the sheet builds its content from it.
        mutableSheetState.value.showWebViewBottomSheet.state.value =
            StringResTextBuilder(R.string.quickLoginMoreInfo)
    }

    fun navigateNext() {
        // If hasContext is true but context turns out null, the let block is skipped and nothing
        // is emitted.
        if (hasContext()) {
            // Opened for a result: return it to the requesting destination
            context?.let {
                // The result bundle is empty, so the requester learns only that the flow finished,
                // under its request key.
                emitEvent(NavigationEvent.NavigateBackWithResult(it.requestKey, bundleOf(), it.popDestinationRes))
            }
        } else {
            // Enabled trackers lead straight to the lobby action; otherwise the trackers route is
            // shown first.
            if (getTrackersStatusUseCase.isEnabled()) {
                emitEvent(NavigationEvent.NavigateToAction(DefaultFactory.actionAppToLobby()))
            } else {
                mutableSheetState.value.navigate.state.value =
                    NavigationEvent.NavigateSafe(navigationState = NavigationRouteFactory.create(TrackersNavigationRoute, QuickLoginInfoRoute::class))
            }
        }
    }

    fun showCancelDialog() {
        mutableSheetState.value.showAlertDialog.state.value =
            AlertDialogProperties(
                title = StringResTextBuilder(R.string.quickLoginCancelDialogTitle),
                description = StringResTextBuilder(R.string.quickLoginCancelDialogDescription),
                dismissButtonLabel = StringResTextBuilder(R.string.quickLoginCancelDialogDismiss),
                confirmButtonLabel = StringResTextBuilder(R.string.quickLoginCancelDialogConfirm),
                onConfirmButtonClicked = { dismiss -> navigateNext(); dismiss() },
            )
    }
}
