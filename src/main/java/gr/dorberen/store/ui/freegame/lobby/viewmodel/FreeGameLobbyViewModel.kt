/*
 * Runs the free-game lobby screen. init loads setup, winnings and availability through use cases,
 * starts the audio download, stores the selected play and its winnings in the shared setup
 * broadcast, and then maps everything into the UI state. When availability is none of Available,
 * Error or Disabled, a one-second timer counts down to the next start hour and calls init again
 * when it finishes, so loading repeats once that hour arrives. onStartGameClicked sends either a
 * destination-id event or navigation directions, depending on whether the user is in the store.
 * onCleared clears the broadcast and stops any countdown.
 */
package gr.dorberen.store.ui.freegame.lobby.viewmodel

import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType
import java.util.Calendar
import coil3.ImageLoader
import unnamed.BaseViewModel
import unnamed.DownloadFreeGameAudioFileUseCase
import unnamed.FreeGameAvailability
import unnamed.FreeGameLobbyDirections
import unnamed.FreeGameLobbyStartTimeUiMapper
import unnamed.FreeGameLobbyUiMapper
import unnamed.FreeGameLobbyUiModel
import unnamed.FreeGameSetupBroadcast
import unnamed.GetFreeGameAvailabilityUseCase
import unnamed.GetFreeGameLobbyTemplateUseCase
import unnamed.GetFreeGameSetupUseCase
import unnamed.GetFreeGameWinningsUseCase
import unnamed.IsUserInStoreUseCase
import unnamed.MutableStateHolder
import androidx.navigation.NavDirections as NavigationTarget
import unnamed.R
import unnamed.SingleLiveEvent
import unnamed.StateHolder
import unnamed.StateHolders

class FreeGameLobbyViewModel(
    private val getFreeGameSetupUseCase: GetFreeGameSetupUseCase,
    private val downloadFreeGameAudioFileUseCase: DownloadFreeGameAudioFileUseCase,
    private val getFreeGameWinningsUseCase: GetFreeGameWinningsUseCase,
    private val getFreeGameAvailabilityUseCase: GetFreeGameAvailabilityUseCase,
    private val getFreeGameLobbyTemplateUseCase: GetFreeGameLobbyTemplateUseCase,
    private val freeGameSetupBroadcast: FreeGameSetupBroadcast,
    private val freeGameLobbyUiMapper: FreeGameLobbyUiMapper,
    private val freeGameLobbyStartTimeUiMapper: FreeGameLobbyStartTimeUiMapper,
    private val isUserInStoreUseCase: IsUserInStoreUseCase,
    private val imageLoader: ImageLoader
) : BaseViewModel() {

    /**
     * Carries a destination id with optional arguments and nav options. Here it is used only for
     * the not-in-store destination, with neither arguments nor options.
     */
    private val mutableEvents = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()
    val events: LiveData<Triple<Int, Bundle?, NavOptions?>> = mutableEvents

    private val mutableInfo = SingleLiveEvent<NavigationTarget>()
    val info: LiveData<NavigationTarget> = mutableInfo

    private val mutableState: MutableStateHolder<FreeGameLobbyUiModel?> = StateHolders.mutableStateHolderOf(null)
    val state: StateHolder<FreeGameLobbyUiModel?> = mutableState

    /**
     * Holds at most one timer. startCountdown cancels the previous timer before replacing it, so
     * an old timer cannot keep updating the start time.
     */
    private var countdownTimer: CountDownTimer? = null

    private fun cancelCountdown() {
        countdownTimer?.cancel()
    }

    private fun startCountdown(millisUntilStart: Long) {
        cancelCountdown()
        countdownTimer = CountdownTimer(millisUntilStart, this).start()
    }

    private fun updateRemainingMillis(millis: Long) {
        // Returns without doing anything when no UI model or start time exists yet, for example
        // when a tick arrives before the first mapping.
        val startTimeUiModel = state.value?.startTime ?: return
        freeGameLobbyStartTimeUiMapper.update(startTimeUiModel, millis)
    }

    fun init() {
        launch {
            // Hides the countdown of a model mapped earlier while reloading. On the first call the
            // state is null, so this does nothing.
            state.value?.startTime?.isVisible?.value = false

            val setupDomainModel = getFreeGameSetupUseCase.execute()
            val winningsDomainModel = getFreeGameWinningsUseCase.execute()
            val availabilityDomainModel = getFreeGameAvailabilityUseCase.execute(setupDomainModel)

            downloadFreeGameAudioFileUseCase.execute()

            if (availabilityDomainModel is FreeGameAvailability.Available) {
                freeGameSetupBroadcast.setSelectedId(id = availabilityDomainModel.details.id)
                // Treats play ids as 1-based, so id 3 reads index 2. getOrNull gives null for an
                // id that is out of range, and the winnings are then left unset.
                val play = freeGameSetupBroadcast.currentSetup()?.plays
                    ?.getOrNull(availabilityDomainModel.details.id - 1)
                if (play != null) {
                    val winningsPerNumber = play.prize?.amount
                    // A missing prize stores 0.0. With a DOUBLE_WINNINGS trigger, a prize of 5.0
                    // stores 10.0.
                    if (winningsPerNumber == null) {
                        freeGameSetupBroadcast.setWinnings(winnings = 0.0)
                    } else {
                        freeGameSetupBroadcast.setWinnings(
                            if (play.trigger?.type == FreeGamePlayTriggerType.DOUBLE_WINNINGS) {
                                winningsPerNumber * 2
                            } else {
                                winningsPerNumber
                            }
                        )
                    }
                }
            }

            val templateDomainModel = getFreeGameLobbyTemplateUseCase.execute()

            mutableState.value = freeGameLobbyUiMapper.map(
                setup = setupDomainModel,
                availability = availabilityDomainModel,
                lobbyTemplate = templateDomainModel,
                winnings = winningsDomainModel,
                imageLoader = imageLoader
            )

            // Any other availability means the lobby is not open yet, so a countdown to the start
            // hour is started.
            val isLobbyReady = when (availabilityDomainModel) {
                is FreeGameAvailability.Available,
                is FreeGameAvailability.Error,
                is FreeGameAvailability.Disabled -> true

                else -> false
            }

            if (!isLobbyReady) {
                startCountdown(readMillisUntilStart())
            }
        }
    }

    // Time left until the next startHour:00, today or tomorrow.
    private fun readMillisUntilStart(): Long {
        // Worked example: at 07:30 the target is today at 08:00, which is 30 minutes away. At
        // 09:00 the hour is already at least 8, so the target moves to tomorrow at 08:00, 23 hours
        // away.
        val targetTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, startHour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        val now = Calendar.getInstance()
        if (now[Calendar.HOUR_OF_DAY] >= startHour) {
            targetTime.add(Calendar.DAY_OF_MONTH, 1)
        }

        return targetTime.timeInMillis - now.timeInMillis
    }

    fun onStartGameClicked() {
        launch {
            // When the user is not in the store, the id-based event is sent; otherwise the
            // start-game directions are published.
            if (!isUserInStoreUseCase.isUserInStore()) {
                mutableEvents.setValue(Triple(R.id.notInStoreDestination, null, null))
            } else {
                mutableInfo.setValue(FreeGameLobbyDirections.startGame())
            }
        }
    }

    override fun onCleared() {
        // Clears the selection and winnings that init stored, and stops the timer so it no longer
        // calls back into this model.
        freeGameSetupBroadcast.clear()
        cancelCountdown()
        super.onCleared()
    }

    companion object {
        private const val startHour = 8
    }

    /**
     * Ticks every 1000 ms and forwards each remaining time to the owning view model.
     */
    private class CountdownTimer(
        millisInFuture: Long,
        private val model: FreeGameLobbyViewModel
    ) : CountDownTimer(millisInFuture, 1000) {
        /**
         * Shows zero first, then reruns init, which checks availability again. If the lobby is
         * still not ready, init starts a fresh countdown to the next start hour.
         */
        override fun onFinish() {
            model.cancelCountdown()
            model.updateRemainingMillis(0)
            model.init()
        }

        override fun onTick(millisUntilFinished: Long) {
            model.updateRemainingMillis(millisUntilFinished)
        }
    }
}
