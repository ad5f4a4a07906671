/*
 * Drives a live-draw screen from event messages: each JSON string passed to receiveMessage is
 * parsed with Moshi, mapped to a FireblazeLiveDrawItem and dispatched by its event type. Bets for
 * the draw are fetched and split into current and future lists that live inside one UI state
 * object. Ball colours and flags are changed in place as numbers are drawn. Bet and tab clicks set
 * navigation fields in that state, and the screen resets them through the clear methods. The draw
 * id seen on the last animation-start, animation-complete or draw-ended event is kept so
 * updateBetsAfterClaim can reload it.
 */
package gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel

import androidx.compose.ui.graphics.Color
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.fireblaze.model.RemoteFireblazeLiveDrawResponse
import gr.dorberen.store.domain.fireblaze.entity.FireblazeLiveDrawEvent
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.DrawTab
import unnamed.FireblazeAreaUiItemToWagerMapper
import unnamed.FireblazeJsInterface
import unnamed.FireblazeLiveDrawBall
import unnamed.FireblazeLiveDrawBetUiMapper
import unnamed.FireblazeLiveDrawItem
import unnamed.FireblazeLiveDrawMapper
import unnamed.FireblazeLiveDrawUiState
import unnamed.FireblazeWebClient
import unnamed.GetLiveDrawBetsUseCase
import unnamed.LiveDrawBetUiItem
import unnamed.MessageReceiver
import unnamed.PowerspinFireMyBetsPast
import unnamed.PowerspinFireMyBetsUpcoming
import unnamed.PowerspinOnFireClaimBetLiveDraw
import unnamed.PowerspinOnFireReplayBetLiveDraw
import unnamed.AnalyticsEvent
import unnamed.ThemeColors
import unnamed.F
import unnamed.Q
import unnamed.R
import unnamed.b0
import unnamed.f
import unnamed.h
import unnamed.fireblazeNumber
import unnamed.drawnFireblazeNumber
import unnamed.selected
import unnamed.UpdateLocalBetsUseCase

class FireblazeLiveDrawViewModel(
    private val moshi: Moshi,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val getLiveDrawBetsUseCase: GetLiveDrawBetsUseCase,
    private val updateLocalBetsUseCase: UpdateLocalBetsUseCase,
    private val fireblazeLiveDrawBetUiMapper: FireblazeLiveDrawBetUiMapper,
    private val fireblazeAreaUiItemToWagerMapper: FireblazeAreaUiItemToWagerMapper,
    private val fireblazeLiveDrawMapper: FireblazeLiveDrawMapper,
) : BaseViewModel(),
    MessageReceiver {

    /**
     * The state object is never replaced in this class, so every update mutates the lists and
     * value holders inside it rather than emitting a new state. The click callbacks are bound
     * method references, which route the screen's clicks to the private handlers below.
     */
    private val uiState = MutableStateFlow(
        FireblazeLiveDrawUiState(
            fireblazeJsInterface = FireblazeJsInterface(this),
            fireblazeWebClient = FireblazeWebClient(),
            onClaimClicked = ::placeBet,
            onReplayClicked = ::submitBet,
            onTabClicked = ::selectTab,
        ),
    )

    val state: StateFlow<FireblazeLiveDrawUiState> = uiState.asStateFlow()

    /**
     * Null until a draw event with an id arrives; while null, updateBetsAfterClaim does nothing.
     */
    private var currentDrawId: Long? = null

    /**
     * Runs in its own coroutine, so ANIMATION_STARTED returns before the bets arrive. The mapper
     * returns a pair of current and future bets. Both lists are cleared and refilled in place, so
     * the list instances the state already holds show the new content.
     */
    private fun loadCurrentDrawPlaceBets(activeDrawId: Long) {
        launch {
            val bets = getLiveDrawBetsUseCase.invoke(OpapGame.FIREBLAZE, activeDrawId)
            val (currentBets, futureBets) = fireblazeLiveDrawBetUiMapper.mapBets(
                wagers = bets,
                activeDrawId = activeDrawId.toInt(),
            )
            uiState.value.currentBets.run {
                clear()
                addAll(currentBets)
            }
            uiState.value.futureBets.run {
                clear()
                addAll(futureBets)
            }
        }
    }

    /**
     * Converts a displayed bet back into a wager, copying its areas into a new list, for the
     * replay dialog.
     */
    private fun toWager(betUiItem: LiveDrawBetUiItem): FireblazeWager =
        fireblazeAreaUiItemToWagerMapper.mapToWager(
            areas = betUiItem.areas.toList(),
            consecutiveDraws = betUiItem.consecutiveDraws,
            costPerDraw = betUiItem.cost,
        )

    /**
     * Logging is launched separately so click handlers do not wait for it.
     */
    private fun logEvent(analyticsEvent: AnalyticsEvent) {
        launch {
            logEventUseCase.logCase(analyticsEvent)
        }
    }

    /**
     * Marks Fireblaze-selected number on own selected numbers
     */
    private fun markFireblazeNumberDrawn(number: String) {
        // Only the first ball in each area whose text equals the number is marked. Every selection
        // is cast to FireblazeLiveDrawBall, so any other type throws. The flag set here is read
        // later by markNumberDrawn.
        uiState.value.currentBets.forEach {
            it.areas.forEach {
                it.selections
                    .find { (it as FireblazeLiveDrawBall).text == number }
                    ?.let { it as FireblazeLiveDrawBall }
                    ?.apply {
                        borderColor.value = ThemeColors.F()
                        fireblazeNumber.value = true
                    }
            }
        }
    }

    /**
     * Creates animation "effect" when winning number is found
     */
    private fun highlightWinningBalls(fireblazeNumbers: List<String>, winningNumber: String) {
        // The when branches are checked in order, so a ball that is both the winning number and in
        // the list gets only the first branch. Example: fireblazeNumbers ["7","12"] and
        // winningNumber "7": ball 7 gets the R/Q gradient and drawnFireblazeNumber, ball 12 gets
        // border F and the fireblaze flag, and ball 3 is left unchanged.
        uiState.value.currentBets.forEach {
            it.areas.forEach {
                it.selections
                    .forEach { selection ->
                        val ball = selection as FireblazeLiveDrawBall
                        when {
                            ball.text == winningNumber && fireblazeNumbers.contains(ball.text) -> {
                                ball.borderColor.value = Color.f()
                                ball.backgroundColors.value = listOf(
                                    ThemeColors.R(),
                                    ThemeColors.Q(),
                                )
                                ball.fireblazeNumber.value = false
                                ball.drawnFireblazeNumber.value = true
                            }

                            ball.text == winningNumber -> {
                                ball.borderColor.value = Color.h()
                                ball.backgroundColors.value = listOf(
                                    ThemeColors.b0(),
                                    ThemeColors.b0(),
                                )
                                ball.fireblazeNumber.value = false
                            }

                            fireblazeNumbers.contains(ball.text) -> {
                                ball.borderColor.value = ThemeColors.F()
                                ball.fireblazeNumber.value = true
                            }
                        }
                    }
            }
        }
    }

    /**
     * Creates animation "effect" when number "falls"
     */
    private fun markNumberDrawn(number: String) {
        // The look depends on the fireblazeNumber flag set earlier by markFireblazeNumberDrawn. A
        // number gets the R/Q gradient only if its FIREBLAZE_NUMBER_DRAWN event was handled first;
        // otherwise it gets the plain b0 colours.
        uiState.value.currentBets.forEach {
            it.areas.forEach {
                it.selections
                    .find { (it as FireblazeLiveDrawBall).text == number }
                    ?.let { it as FireblazeLiveDrawBall }
                    ?.apply {
                        when {
                            fireblazeNumber.value == true -> { // is fireblaze number
                                borderColor.value = Color.f()
                                backgroundColors.value = listOf(
                                    ThemeColors.R(),
                                    ThemeColors.Q(),
                                )
                                fireblazeNumber.value = false
                                drawnFireblazeNumber.value = true
                            }

                            else -> {
                                borderColor.value = Color.h()
                                backgroundColors.value = listOf(
                                    ThemeColors.b0(),
                                    ThemeColors.b0(),
                                )
                                fireblazeNumber.value = false
                            }
                        }
                    }
            }
        }
    }

    /**
     * Bound to onClaimClicked. Setting the wrapper tells the screen to open the claim dialog, and
     * clearPlacedWagerWrapper sets it back to null.
     */
    private fun placeBet(betUiItem: LiveDrawBetUiItem) {
        logEvent(PowerspinOnFireClaimBetLiveDraw())
        val wagerWrapper = fireblazeAreaUiItemToWagerMapper.mapToWagerWrapper(betUiItem)
        uiState.value.navigateToClaimBetDialog.value = wagerWrapper
    }

    /**
     * Bound to onReplayClicked. The wager is handed to the replay dialog through the state;
     * clearSelectedWager resets it.
     */
    private fun submitBet(betUiItem: LiveDrawBetUiItem) {
        logEvent(PowerspinOnFireReplayBetLiveDraw())
        val selectedWager = toWager(betUiItem)
        uiState.value.navigateToReplayBetDialog.value = selectedWager
    }

    /**
     * A SelectedTab logs the past-bets event, and any other tab logs the upcoming one. After that,
     * each tab is marked selected only if it equals the clicked tab.
     */
    private fun selectTab(tab: DrawTab) {
        logEvent(
            if (tab is DrawTab.SelectedTab) {
                PowerspinFireMyBetsPast()
            } else {
                PowerspinFireMyBetsUpcoming()
            },
        )

        uiState.value.tabs.forEach { it.selected.value = it == tab }
    }

    /**
     * Events other than the six listed are ignored. COUNTDOWN empties both bet lists, and
     * ANIMATION_STARTED reloads them for the new draw.
     */
    private fun handleLiveDrawEvent(liveDraw: FireblazeLiveDrawItem) {
        when (liveDraw.event) {
            FireblazeLiveDrawEvent.COUNTDOWN -> {
                uiState.value.currentBets.clear()
                uiState.value.futureBets.clear()
            }

            FireblazeLiveDrawEvent.ANIMATION_STARTED -> {
                uiState.value.isDrawEnded.value = false
                currentDrawId = liveDraw.drawId
                // Set all current draw's wagers
                loadCurrentDrawPlaceBets(liveDraw.drawId)
            }

            FireblazeLiveDrawEvent.FIREBLAZE_NUMBER_DRAWN -> {
                markFireblazeNumberDrawn(liveDraw.number)
            }

            FireblazeLiveDrawEvent.NUMBER_DRAWN -> {
                markNumberDrawn(liveDraw.number)
            }

            // Refreshes local bets before reading them. isDrawEnded is set only after that refresh
            // finishes, because both steps run in the same coroutine.
            FireblazeLiveDrawEvent.ANIMATION_COMPLETE -> {
                launch {
                    currentDrawId = liveDraw.drawId
                    updateCurrentDrawPlacedBets(liveDraw.drawId)
                    uiState.value.isDrawEnded.value = true
                }
            }

            FireblazeLiveDrawEvent.DRAW_ENDED -> {
                launch {
                    currentDrawId = liveDraw.drawId
                    updateCurrentDrawPlacedBets(liveDraw.drawId)
                    // Runs after the refresh so the highlighting lands on the balls now held in
                    // currentBets.
                    highlightWinningBalls(liveDraw.fireblazeNumbers, liveDraw.winningNumber)
                    uiState.value.isDrawEnded.value = true
                }
            }

            else -> Unit
        }
    }

    /**
     * Local bets are updated first, so the fetch that follows sees them. The current list is
     * passed to the mapper along with the wagers, and the result then replaces the list contents
     * in place.
     */
    private suspend fun updateCurrentDrawPlacedBets(activeDrawId: Long) {
        updateLocalBetsUseCase.invoke(OpapGame.FIREBLAZE)
        val bets = getLiveDrawBetsUseCase.invoke(OpapGame.FIREBLAZE, activeDrawId)
        val (currentBets, futureBets) = fireblazeLiveDrawBetUiMapper.mapBets(
            wagers = bets,
            activeDrawId = activeDrawId.toInt(),
            currentBets = uiState.value.currentBets,
        )
        uiState.value.currentBets.run {
            clear()
            addAll(currentBets)
        }
        uiState.value.futureBets.run {
            clear()
            addAll(futureBets)
        }
    }

    /**
     * Sets the bet-summary navigation signal; clearRefreshSignal resets it to null.
     */
    fun signalRefresh() {
        uiState.value.navigateToBetSummary.value = Unit
    }

    /**
     * Any exception from parsing, mapping or handling is caught and logged with the raw message. A
     * bad message is therefore dropped, and the next one is still processed.
     */
    override fun receiveMessage(response: String) {
        launch {
            try {
                val remoteResponse =
                    moshi.adapter(RemoteFireblazeLiveDrawResponse::class.java).fromJson(response)
                val liveDrawItem = fireblazeLiveDrawMapper.map(remoteResponse)
                Timber.tag(FireblazeLiveDrawViewModel::class.simpleName.toString())
                    .d(liveDrawItem.toString())
                handleLiveDrawEvent(liveDrawItem)
            } catch (e: Exception) {
                Timber.tag(FireblazeLiveDrawViewModel::class.simpleName.toString())
                    .e(e, "Failed to retrieve event: $response")
            }
        }
    }

    /**
     * Resets the signal set by signalRefresh.
     */
    fun clearRefreshSignal() {
        uiState.value.navigateToBetSummary.value = null
    }

    /**
     * Resets the value set by placeBet.
     */
    fun clearPlacedWagerWrapper() {
        uiState.value.navigateToClaimBetDialog.value = null
    }

    /**
     * Resets the value set by submitBet.
     */
    fun clearSelectedWager() {
        uiState.value.navigateToReplayBetDialog.value = null
    }

    /**
     * Reloads bets for the last recorded draw, with progress shown while the refresh runs.
     */
    fun updateBetsAfterClaim() {
        currentDrawId?.let { activeDrawId ->
            launchWithProgress {
                updateCurrentDrawPlacedBets(activeDrawId)
            }
        }
    }
}
