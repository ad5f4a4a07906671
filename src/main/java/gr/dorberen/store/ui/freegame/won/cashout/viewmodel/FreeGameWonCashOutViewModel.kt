/*
 * Runs the screen shown after a free game is won and cashed out. init starts a coroutine that
 * works out the reward from the second free-game template, the setup's stakes, the row count and
 * the history flag, then hands it to the mapper together with the current ui state. If the rate-us
 * check passes, a child coroutine waits and then opens the rate-us dialog. The ui and dialog
 * values are Compose State, while rate-us, snackbar and navigation signals go out as one-shot
 * SingleLiveEvent values. Each dialog action dismisses the dialog before it emits any event.
 */
package gr.dorberen.store.ui.freegame.won.cashout.viewmodel

import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.delay
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.FreeGameSetupBroadcast
import unnamed.FreeGameTemplateManager
import unnamed.FreeGameWonCashOutUiMapper
import unnamed.FreeGameWonCashOutUiState
import unnamed.GetFreeGameParticipationsRewardUseCase
import unnamed.NavigationOptionsFactory
import unnamed.OpapGameClickedEvent
import unnamed.R
import unnamed.RateUsDialogShownEvent
import unnamed.RateUsNeverClickedEvent
import unnamed.RateUsYesClickedEvent
import unnamed.SetRateUsUseCase
import unnamed.ShouldShowRateUsUseCase
import unnamed.SingleLiveEvent

class FreeGameWonCashOutViewModel(
    private val freeGameSetupBroadcast: FreeGameSetupBroadcast,
    private val freeGameTemplateManager: FreeGameTemplateManager,
    private val getFreeGameParticipationsRewardUseCase: GetFreeGameParticipationsRewardUseCase,
    private val freeGameWonCashOutUiMapper: FreeGameWonCashOutUiMapper,
    private val shouldShowRateUsUseCase: ShouldShowRateUsUseCase,
    private val setRateUsUseCase: SetRateUsUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * Starts with the mapper's initial content so the screen has values to draw before init
     * finishes its work.
     */
    private val _uiState = mutableStateOf(
        FreeGameWonCashOutUiState(content = FreeGameWonCashOutUiMapper.initialContent())
    )
    val uiStateFlow: State<FreeGameWonCashOutUiState> = _uiState

    /**
     * A null value means no dialog is showing. showRateUsDialog fills it and dismissDialog clears
     * it.
     */
    private val _dialogState = mutableStateOf<DialogUiState?>(null)
    val dialogStateFlow: State<DialogUiState?> = _dialogState

    /**
     * Emits Unit only from the rate-us dialog's yes action.
     */
    private val _rateUsDialogEvents = SingleLiveEvent<Unit>()
    val rateUsDialogEvents: LiveData<Unit> = _rateUsDialogEvents

    /**
     * Carries a destination id and its argument bundle. Only showTextSnackbar sets it.
     */
    private val _snackbarEvents = SingleLiveEvent<Pair<Int, Bundle?>>()
    val snackbarEvents: LiveData<Pair<Int, Bundle?>> = _snackbarEvents

    /**
     * Carries the destination id, its arguments and the nav options. Only onOpapGameClicked sets
     * it.
     */
    private val _navigationEvents = SingleLiveEvent<Triple<Int, Bundle?, NavOptions>>()
    val navigationEvents: LiveData<Triple<Int, Bundle?, NavOptions>> = _navigationEvents

    /**
     * Call once the screen has its arguments. A null totalRowsNumber is passed through to the
     * reward use case unchanged.
     */
    fun init(gameId: String, totalRowsNumber: Int?, fromHistory: Boolean) {
        launch {
            // Calculate the returns
            val freeGameSecondTemplate = freeGameTemplateManager.getSecondTemplate()
            // The template and the setup may both be null, so the template id and the stakes can
            // reach the use case as null.
            val freeGameReturns = getFreeGameParticipationsRewardUseCase(
                freeGameSecondTemplate?.getTemplateId(),
                freeGameSetupBroadcast.getSetup()?.getStakes(),
                totalRowsNumber,
                fromHistory
            )

            // Prepare ui data
            freeGameWonCashOutUiMapper(
                uiState = uiStateFlow.value,
                gameId = gameId,
                reward = freeGameReturns,
                paidAmount = freeGameTemplateManager.getSecondTemplate()?.getPaidAmount(),
                fromHistory = fromHistory,
                costPerParticipation = freeGameSetupBroadcast.getSetup()?.getParticipationCost()?.amount
            )

            // The inner launch lets the 2500 ms wait run in its own coroutine. The shown event is
            // logged just before the dialog state is set.
            if (shouldShowRateUsUseCase.shouldShow()) {
                // Show rate us after 2500 ms
                launch {
                    delay(2500L)
                    logEventUseCase.logCase(RateUsDialogShownEvent())
                    showRateUsDialog()
                }
            }
        }
    }

    fun onOpapGameClicked(gameId: String) {
        launch {
            // Four known ids each log a click and pick a destination. Any other id gives null, so
            // nothing is logged and nothing is navigated.
            val navDestination = when (gameId) {
                OpapGame.KINO.gameId -> {
                    logEventUseCase.logCase(OpapGameClickedEvent(OpapGame.KINO.gameName))
                    R.id.kinoDestination
                }
                OpapGame.POWERSPIN.gameId -> {
                    logEventUseCase.logCase(OpapGameClickedEvent(OpapGame.POWERSPIN.gameName))
                    R.id.gameDestination
                }
                OpapGame.SPORTS_BETTING.gameId -> {
                    logEventUseCase.logCase(OpapGameClickedEvent("STOIXIMA"))
                    R.id.gameDestination
                }
                OpapGame.VIRTUALS.gameId -> {
                    logEventUseCase.logCase(OpapGameClickedEvent(OpapGame.VIRTUALS.gameName))
                    R.id.gameDestination
                }
                else -> {
                    null
                }
            }
            if (navDestination != null) {
                // Sends empty arguments, with options built to pop the back stack up to the lobby
                // fragment.
                _navigationEvents.value = Triple(
                    navDestination,
                    bundleOf(),
                    NavigationOptionsFactory.popUpTo(R.id.lobbyFragment, false)
                )
            }
        }
    }

    /**
     * markShown runs as soon as the dialog state is set, before the user picks any action. The no
     * action only dismisses the dialog.
     */
    private fun showRateUsDialog() {
        _dialogState.value = DialogUiState(
            DialogContent(
                headerTextRes = R.string.rateUsDialogHeader,
                titleTextRes = R.string.rateUsDialogTitle,
                subtitleTextRes = R.string.rateUsDialogSubtitle,
                descriptionTextRes = R.string.rateUsDialogDescription,
                yesActionRes = R.string.rateUsYesAction,
                noAction = {
                    dismissDialog()
                },
                yesAction = {
                    launch {
                        // Logging runs in its own coroutine, so dismissing the dialog and emitting
                        // the event do not wait for it.
                        logEventUseCase.logCase(RateUsYesClickedEvent())
                    }
                    dismissDialog()
                    _rateUsDialogEvents.value = Unit
                },
                neverAction = {
                    launch {
                        // Here the dialog is dismissed first and the text snackbar is requested
                        // afterwards.
                        logEventUseCase.logCase(RateUsNeverClickedEvent())
                    }
                    dismissDialog()
                    showTextSnackbar()
                }
            )
        )
        setRateUsUseCase.markShown()
    }

    private fun dismissDialog() {
        _dialogState.value = null
    }

    private fun showTextSnackbar() {
        // The snackbar destination reads its text resource id from the "textRes" key.
        val bundle = bundleOf(
            "textRes" to R.string.rateUsDialogNeverText
        )
        _snackbarEvents.value = R.id.textSnackbarDestination to bundle
    }
}
