/*
 * Drives the screen shown after a free game is lost. init fetches the lobby template and the lost
 * variant, maps them into the UI state, then starts a countdown. The countdown writes the
 * remaining time into that state's start time every second. Game and link clicks push a one-shot
 * deeplink for the view, and game clicks also log an analytics event.
 */
package gr.dorberen.store.ui.freegame.lost.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import gr.dorberen.store.domain.game.OpapGame
import java.util.Calendar
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.FreeGameLobbyStartTimeUiMapper
import unnamed.FreeGameLostType
import unnamed.FreeGameLostUiMapper
import unnamed.FreeGameLostUiModel
import unnamed.FreeGameSetupBroadcast
import unnamed.FreeGameTemplateManager
import unnamed.GameClickedEvent
import unnamed.GetFreeGameLobbyTemplateUseCase
import unnamed.GetFreeGameLostTypeUseCase
import coil3.ImageLoader
import unnamed.SingleLiveEvent
import unnamed.ValueProvider2
import unnamed.StateHolders.mutableStateHolderOf as mutableValueOf

class FreeGameLostGameViewModel(
    private val freeGameLostUiMapper: FreeGameLostUiMapper,
    private val getFreeGameLostTypeUseCase: GetFreeGameLostTypeUseCase,
    private val getFreeGameLobbyTemplateUseCase: GetFreeGameLobbyTemplateUseCase,
    private val freeGameSetupBroadcast: FreeGameSetupBroadcast,
    private val freeGameTemplateManager: FreeGameTemplateManager,
    private val freeGameLobbyStartTimeUiMapper: FreeGameLobbyStartTimeUiMapper,
    private val imageLoader: ImageLoader,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    /**
     * Stays null until init's coroutine maps a variant; while it is null, updateRemaining writes
     * nothing.
     */
    private val _state = mutableValueOf<FreeGameLostUiModel?>(null)
    val state: ValueProvider2<FreeGameLostUiModel?> = _state

    private val _deeplink = SingleLiveEvent<String>()
    val deeplink: LiveData<String> = _deeplink

    private var timer: CountDownTimer? = null

    /**
     * Ticks once per 1000 ms. On finish it cancels itself and writes 0, so the display ends at
     * zero rather than at the last tick.
     */
    inner class ResetCountdownTimer(millis: Long) : CountDownTimer(millis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            updateRemaining(millisUntilFinished)
        }

        override fun onFinish() {
            stopTimer()
            updateRemaining(0)
        }
    }

    /**
     * The timer is started only after the state is set, so the first tick already has a start time
     * to write into. Calling init again replaces the running timer.
     */
    fun init(deviceId: String?, deepLink: String?, lostBalance: Int?, isInstalled: Boolean) {
        launch {
            val lobbyTemplate = getFreeGameLobbyTemplateUseCase.execute()
            val lostType = getFreeGameLostTypeUseCase.execute(
                deviceId,
                freeGameTemplateManager.currentTemplate(),
                freeGameSetupBroadcast.currentSetup(),
                lostBalance,
                isInstalled
            )

            // Both variants get the same inputs and differ only in which mapper method builds the
            // model.
            when (lostType) {
                is FreeGameLostType.Standard -> _state.value = (
                    freeGameLostUiMapper.mapStandard(
                        lobbyTemplate,
                        lostType,
                        deepLink,
                        imageLoader
                    )
                )

                is FreeGameLostType.Alternate -> _state.value = (
                    freeGameLostUiMapper.mapAlternate(
                        lobbyTemplate,
                        lostType,
                        deepLink,
                        imageLoader
                    )
                )
            }

            restartTimer()
        }
    }

    fun onOpapGameClicked(game: OpapGame) {
        Timber.tag(FreeGameLostGameViewModel::class.simpleName.toString()).d(game.toString())

        launch {
            when (game) {
                OpapGame.KINO -> logEventUseCase.logCase(GameClickedEvent(OpapGame.KINO.gameName))

                OpapGame.POWERSPIN -> logEventUseCase.logCase(GameClickedEvent(OpapGame.POWERSPIN.gameName))

                // Sports betting logs a fixed name instead of its gameName. Games not listed here
                // log nothing but can still emit a deeplink below.
                OpapGame.SPORTS_BETTING -> logEventUseCase.logCase(GameClickedEvent("STOIXIMA"))

                OpapGame.VIRTUALS -> logEventUseCase.logCase(GameClickedEvent(OpapGame.VIRTUALS.gameName))

                else -> Unit
            }
        }

        val gameUiModel = FreeGameLostUiMapper.gameUiModels()[game]

        gameUiModel?.deeplinkTarget?.let {
            _deeplink.setValue(buildDeeplink(it.first, it.second))
        }
    }

    fun onDeeplinkClicked(deeplink: String) {
        Timber.tag(FreeGameLostGameViewModel::class.simpleName.toString()).d(deeplink)

        _deeplink.setValue(deeplink)
    }

    private fun buildDeeplink(deeplinkPath: String, urlQueryParameter: String?): String {
        return "examplestore://$deeplinkPath${urlQueryParameter.orEmpty()}"
    }

    // Time left until 08:00 of the next day.
    private fun millisUntilReset(): Long {
        // A day is always added after setting 08:00:00. At 07:00 this targets 08:00 tomorrow,
        // about 25 hours away; at 09:00 it gives 23 hours.
        val nextReset = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 8)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val now = Calendar.getInstance()
        return nextReset.timeInMillis - now.timeInMillis
    }

    private fun stopTimer() {
        timer?.cancel()
    }

    /**
     * The timer is cancelled before the ViewModel is torn down, so no tick writes into the state
     * afterward.
     */
    override fun onCleared() {
        stopTimer()
        timer = null
        super.onCleared()
    }

    private fun restartTimer() {
        // Cancels any earlier timer so that two countdowns never write the start time at once.
        stopTimer()
        val millis = millisUntilReset()
        timer = ResetCountdownTimer(millis).start()
    }

    private fun updateRemaining(millis: Long) {
        // Updates the nested start-time holder in place rather than replacing the whole state.
        _state.value?.startTime?.value = freeGameLobbyStartTimeUiMapper.map(millis)
    }
}
