/*
 * Runs a quick-login screen that unlocks the session with biometrics. On creation it hides the
 * keyboard and, if a cipher can be created, writes that cipher into the shared BiometricsActions
 * value so the prompt appears; a prompt failure offers a dialog whose confirm button logs out.
 * After successful authentication it marks the session logged in, restores cookies, refreshes
 * player info and balance, and logs a Salesforce event. It then picks where to navigate. Every UI
 * effect is sent by writing into a state field of the actions value, which the screen observes.
 */
package gr.dorberen.store.ui.quicklogin.biometrics.viewmodel

import androidx.core.os.bundleOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AlertDialogProperties
import unnamed.AnalyticCaseUseCase
import unnamed.BiometricCipherProvider
import unnamed.BiometricsActions
import unnamed.BiometricsPrompt
import unnamed.ValnevikProvider
import unnamed.R
import unnamed.ContextAwareComponent
import unnamed.DefaultFactory
import unnamed.IsUserInStoreUseCase
import unnamed.LobbySetupBroadcast
import unnamed.LogSalesforceEventUseCase
import unnamed.LoginAnalyticsEvent
import unnamed.LoginBiometricsEvent
import unnamed.LoginRoute
import unnamed.NavigationEvent
import unnamed.QuickLoginBiometricsRoute
import unnamed.RefreshPlayerInfoUseCase
import unnamed.RefreshUserBalanceUseCase
import unnamed.RepositoryStopper
import unnamed.RestoreSavedCookiesUseCase
import unnamed.SessionHandler
import unnamed.SessionResetter
import unnamed.StringResourceText
import unnamed.TrackersNavigationRoute
import unnamed.GetTrackersStatusUseCase
import unnamed.UserBalanceBroadcast
import unnamed.ZeroBalanceLoyaltyState
import unnamed.toOnOffString

/**
 * Takes every collaborator by constructor; ContextAwareComponent supplies launch,
 * launchWithProgress and the optional context read in handleTrackersStatus.
 */
class QuickLoginBiometricsViewModel(
    private val sessionHandler: SessionHandler,
    private val logoutUseCase: SessionResetter,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val resetPinAttemptsUseCase: RepositoryStopper,
    private val restoreSavedCookiesUseCase: RestoreSavedCookiesUseCase,
    private val getBiometricsCipherUseCase: BiometricCipherProvider,
    private val getGetTrackersStatusUseCase: GetTrackersStatusUseCase,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val refreshPlayerInfoUseCase: RefreshPlayerInfoUseCase,
    private val getLastStoreStatusUseCase: IsUserInStoreUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val userBalanceBroadcast: UserBalanceBroadcast,
    private val lobbySetupBroadcast: LobbySetupBroadcast,
    private val valnevikProvider: ValnevikProvider
): ContextAwareComponent() {

    /**
     * The callbacks read _actions, which is declared below; this works because the lambdas only
     * run after construction, when _actions is initialised.
     */
    private val _prompt = MutableStateFlow(
        BiometricsPrompt(
            onQuickAuthSuccess = {
                _actions.value.showBiometricsPrompt.state.value = getBiometricsCipherUseCase.createCipher()
            },
            onFailure = {
                showDismissQuickLoginPrompt()
            }
        )
    )
    val prompt = _prompt.asStateFlow()

    private val _actions = MutableStateFlow(
        BiometricsActions(
            onBiometricsAuthenticated = {
                onBiometricsAuthenticated()
            }
        )
    )
    val actions = _actions.asStateFlow()

    init {
        // Keyboard hiding runs first, so it happens even when createCipher returns null and the
        // coroutine returns early without showing the prompt.
        launch {
            _actions.value.hideKeyboard.state.value = Unit
            // Only show the biometrics prompt when a cipher could be created
            _actions.value.showBiometricsPrompt.state.value = getBiometricsCipherUseCase.createCipher() ?: return@launch
        }
    }

    fun logout() {
        sessionHandler.setLoggedIn(false)
        logoutUseCase.clearSession(true)
        // Popping up to QuickLoginBiometricsRoute removes this screen from the back stack, so Back
        // from login cannot return to it.
        postEvent(
            event = NavigationEvent.NavigateSafe(
                LoginRoute.withPopUpTo(QuickLoginBiometricsRoute::class)
            )
        )
    }

    /**
     * Only the confirm button has a handler here: it logs out, then closes the dialog.
     */
    fun showDismissQuickLoginPrompt() {
        with(_actions.value) {
            showAlertDialog.state.value = AlertDialogProperties(
                title = StringResourceText(R.string.dismiss_quick_login_dialog_title),
                description = StringResourceText(R.string.dismiss_quick_login_dialog_desc),
                dismissButtonLabel = StringResourceText(R.string.dismiss_quick_login_dialog_btn_dismiss_txt),
                confirmButtonLabel = StringResourceText(R.string.dismiss_quick_login_dialog_btn_confirm_txt),
                onConfirmButtonClicked = { dismiss ->
                    logout()
                    dismiss()
                }
            )
        }
    }

    private fun onBiometricsAuthenticated() {
        // These steps run in order in one coroutine: the event is logged and the session flagged
        // logged in before cookies are restored and navigation is chosen.
        launch {
            logEventUseCase.logCase(LoginBiometricsEvent())
            sessionHandler.setLoggedIn(true)
            resetPinAttemptsUseCase.stop()
            restoreSavedCookiesUseCase.restore()
            handleTrackersStatus()
        }
    }

    private fun postEvent(
        event: NavigationEvent
    ) {
        // Navigation goes through one state slot, so a later event replaces an earlier one the
        // observer has not yet handled.
        _actions.value.navigate.state.value = event
    }

    private fun handleTrackersStatus() {
        // The progress indicator stays up across the refreshes and the analytics call, and
        // navigation is posted only after all of them finish.
        launchWithProgress {
            // Short wait before refreshing the player data
            delay(300)
            refreshPlayerInfoUseCase.refresh()
            refreshUserBalanceUseCase.refreshBalance()
            logSalesforceLoginEvent()
            // With a context present, control returns to its popDestinationRes with an empty
            // result bundle under its requestKey, and the tracker status is not checked.
            if (hasContext()) {
                val ctx = context!!
                val resultKey = ctx.requestKey
                val ctxResult = bundleOf()
                postEvent(
                    event = NavigationEvent.NavigateBackWithResult(
                        key = resultKey,
                        result = ctxResult,
                        id = ctx.popDestinationRes
                    )
                )
            } else {
                // Enabled trackers lead straight to the lobby action; otherwise the trackers route
                // opens with this screen popped from the stack.
                when (getGetTrackersStatusUseCase.isEnabled()) {
                    true -> {
                        val rts = DefaultFactory.actionAppToLobby()
                        postEvent(
                            event = NavigationEvent.NavigateToAction(rts)
                        )
                    }
                    false -> {
                        val dest = TrackersNavigationRoute.withPopUpTo(QuickLoginBiometricsRoute::class)
                        postEvent(NavigationEvent.NavigateSafe(dest))
                    }
                }
            }
        }
    }

    private suspend fun logSalesforceLoginEvent() {
        getLastStoreStatusUseCase.isUserInStore()
        // The balance comes from the broadcast's current value, which is read after
        // refreshUserBalanceUseCase.refreshBalance has run in handleTrackersStatus.
        val balance = userBalanceBroadcast.balance.value.toDouble()
        val salesforceId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty()
        // Exact zero selects the zero-balance event: a balance of 0.0 gives
        // ZeroBalanceLoyaltyState, while 12.5 gives LoginAnalyticsEvent with balance "12.5".
        val event = if (balance == 0.0) {
            ZeroBalanceLoyaltyState(
                loyaltyId = salesforceId,
                storeId = valnevikProvider.storeRegion
            )
        } else {
            // The beacons flag is true exactly when storeRegion is non-empty, and toOnOffString
            // turns that flag into a string.
            LoginAnalyticsEvent(
                loyaltyId = salesforceId,
                storeId = valnevikProvider.storeRegion,
                balance = balance.toString(),
                beacons = (valnevikProvider.storeRegion.length > 0).toOnOffString(),
            )
        }
        logSalesforceEventUseCase.logEvent(event)
    }
}
