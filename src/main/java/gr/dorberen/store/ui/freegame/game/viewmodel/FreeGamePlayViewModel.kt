/*
 * Runs a card-flip free game screen: it maps the configuration and setup state into Compose state
 * holders, posts the card the user picks, and turns each outcome into board updates, sounds,
 * dialogs and navigation events. A card click cancels pending animations, checks the user is in
 * store, shows a loading state, waits, posts the choice, then branches on the won, lost or
 * game-ending condition. Cash-out follows a similar path and picks its destination from the
 * cash-out status, often through a trigger dialog whose action performs the navigation. Shared
 * game data (levels, trigger, cash-out amount, replay flag) lives in freeGameSetupBroadcast, while
 * visible state lives in nested observable values of the screen state. loadGame must run first,
 * because screen-state writes use safe calls and do nothing while that state is null.
 */
package gr.dorberen.store.ui.freegame.game.viewmodel

import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import gr.dorberen.store.domain.freegame.option.entity.FreeGameOptionCondition
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.*
import unnamed.AnalyticCaseUseCase
import unnamed.SingleLiveEvent
import coil3.ImageLoader

class FreeGamePlayViewModel(
    private val postFreeGameOptionUseCase: PostFreeGameOptionUseCase,
    private val getFreeGameConfigurationUseCase: GetFreeGameConfigurationUseCase,
    private val getFreeGameCalendarTemplateUseCase: GetFreeGameCalendarTemplateUseCase,
    private val freeGameSetupBroadcast: FreeGameSetupBroadcast,
    private val freeGamePlayUiMapper: FreeGamePlayUiMapper,
    private val freeGameBeaconsUiMapper: FreeGameBeaconsUiMapper,
    private val freeGameFlipCardsUiMapper: FreeGameFlipCardsUiMapper,
    private val freeGameCalendarTriggerDialogUiMapper: FreeGameCalendarTriggerDialogUiMapper,
    private val isUserInStoreUseCase: IsUserInStoreUseCase,
    private val freeGameCashOutUseCase: FreeGameCashOutUseCase,
    private val balanceBroadcast: UserBalanceBroadcast,
    private val imageLoader: ImageLoader,
    private val valnevikProvider: ValnevikProvider,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {

    /**
     * Read by bindBeacons, which passes its current value to the beacon mapper; the getter is
     * evaluated on access, so declaring the backing field below it is fine.
     */
    val logicState: State<UiState> get() = mutableUiState
    private val mutableUiState = mutableStateOf(
        UiState()
    )

    /**
     * Null until loadGame maps the first screen, so every screen update before that is a silent
     * no-op.
     */
    val screenState: State<ScreenState?> get() = mutableScreenState
    private val mutableScreenState =
        mutableStateOf<ScreenState?>(null)

    val gameEndedEvent: LiveData<Unit> get() = mutableGameEndedEvent
    private val mutableGameEndedEvent = SingleLiveEvent<Unit>()

    /**
     * Each event carries a destination id, optional arguments and navigation options; every event
     * posted here leaves the options null.
     */
    val navigationEvent: LiveData<Triple<Int, Bundle?, NavOptions?>> get() = mutableNavigationEvent
    private val mutableNavigationEvent = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()

    /**
     * Both jobs are kept so a card click can cancel the delayed tutorial and shake animations
     * before they start.
     */
    private var tutorialJob: Job? = null
    private var shakeJob: Job? = null

    /**
     * Set by loadGame and passed to the card, board and dialog mappers; it stays null until then.
     */
    private var freeGameConfiguration: FreeGameConfiguration? = null

    fun resetAudioEffect() {
        clearAudioEffect()
    }

    /**
     * The overlay and tutorial appear at once, while the tutorial animation flag only turns on
     * after the three-second delay in scheduleTutorialAnimation.
     */
    fun showTutorial() {
        mutableScreenState.value?.flags?.overlayVisible?.value = true
        mutableScreenState.value?.tutorial?.tutorialVisible?.value = true
        scheduleTutorialAnimation()
    }

    fun bindBeacons(opapStore: StoreDataState) {
        freeGameBeaconsUiMapper.bind(logicState.value, opapStore)
    }

    /**
     * Replaces the whole screen state, so any nested values held from an earlier screen are no
     * longer the ones the UI observes.
     */
    fun loadGame() {
        freeGameConfiguration = getFreeGameConfigurationUseCase.getConfiguration()
        mutableScreenState.value = freeGamePlayUiMapper.mapToScreen(
            state = freeGameSetupBroadcast,
            config = freeGameConfiguration,
            imageLoader = imageLoader
        )
        // With no result shown yet, the cards start shaking after three seconds to prompt a pick.
        if (isResultPending()) {
            scheduleShakeCardsAnimation()
        }
    }

    /**
     * Cash-out is refused with the ERROR destination when the user is not in store; otherwise the
     * stored cash-out amount and current balance go to the cash-out use case.
     */
    fun onCashOutConfirmed() {
        launch {
            logEventUseCase.logCase(CashOutClickEvent())
            if (isUserInStoreUseCase.isUserInStore().not()) {
                mutableNavigationEvent.setValue(Triple(ERROR, null, null))
                return@launch
            }
            val setupState = freeGameSetupBroadcast.getCashOutAmount()
            val balanceState = balanceBroadcast.balance.value
            val result = freeGameCashOutUseCase.cashOut(
                amount = setupState,
                balanceState = balanceState
            )
            val field = freeGameSetupBroadcast.getState()
            // The first level's secured amount counts as the top prize; for example, if that
            // amount is 50.0 and the cash-out returns 50.0, the BIG_WINNER navigation carries
            // top_prize true.
            val securedAmount = field?.levels?.firstOrNull()
            val topPrize = securedAmount?.securedAmount?.amount
            val bigWinner = topPrize == result.amount
            when (result.status) {
                CashOutStatus.FAILURE -> {
                    mutableNavigationEvent.setValue(Triple(ERROR, null, null))
                }

                CashOutStatus.SUCCESS -> {
                    // Background volume 0 lets the cash-out sound play alone.
                    playAudioEffect(AudioEffectIds.CASH_OUT, backgroundVolumePercent = 0.0f)
                    val fieldTwo = freeGameSetupBroadcast.getState()?.trigger
                    // The navigation is handed over as a callback, so it happens either right away
                    // or only when the trigger dialog runs its action.
                    dispatchTriggerAction(
                        trigger = fieldTwo,
                        amount = result.amount
                    ) { formattedAmount, multiplier ->
                        val fieldThree = freeGameSetupBroadcast.getState()?.trigger
                        val experientialParticipations =
                            fieldThree?.type == FreeGamePlayTriggerType.EXPERIENTIAL_PARTICIPATION
                        mutableNavigationEvent.setValue(
                            Triple(
                                PARTICIPATION_RESULT,
                                bundleOf(
                                    "amount" to formattedAmount,
                                    "participationsMultiplier" to multiplier,
                                    "experientialParticipations" to experientialParticipations
                                ),
                                null
                            )
                        )
                    }
                }

                CashOutStatus.GAME_HAS_ENDED -> {
                    mutableGameEndedEvent.setValue(Unit)
                }

                CashOutStatus.EXCEEDED_WALLET -> {
                    playAudioEffect(AudioEffectIds.CASH_OUT, backgroundVolumePercent = 0.0f)
                    // Only the formatted amount is forwarded; the multiplier is ignored for this
                    // status.
                    dispatchTriggerAction(freeGameSetupBroadcast.getState()?.trigger, result.amount) { formattedAmount, _ ->
                        mutableNavigationEvent.setValue(
                            Triple(
                                AMOUNT_RESULT,
                                bundleOf("amount" to formattedAmount),
                                null
                            )
                        )
                    }
                }

                CashOutStatus.BIG_WINNER -> {
                    playAudioEffect(AudioEffectIds.CASH_OUT, backgroundVolumePercent = 0.0f)
                    // Unlike navigateToCashOutSuccess, top_prize here depends on the bigWinner
                    // comparison.
                    dispatchTriggerAction(freeGameSetupBroadcast.getState()?.trigger, result.amount) { formattedAmount, _ ->
                        mutableNavigationEvent.setValue(
                            Triple(
                                CASH_OUT_SUCCESS,
                                bundleOf(
                                    "amount" to formattedAmount,
                                    "top_prize" to bigWinner
                                ),
                                null
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The animations are cancelled before the store check, so they stop even when the click is
     * rejected.
     */
    fun onFlipCardClicked(clickedCard: FlipCardState) {
        launch {
            cancelTutorialAnimation()
            cancelShakeCardsAnimation()
            if (isUserInStoreUseCase.isUserInStore().not()) {
                mutableNavigationEvent.setValue(Triple(ERROR, null, null))
                return@launch
            }
            // Stops the click when loadGame has not yet produced a screen, before any loading
            // state or request.
            val screen = mutableScreenState.value ?: return@launch
            showLoadingState(clickedCard)
            // The request is held back two seconds so the loading state and sound play before the
            // outcome.
            delay(2000)
            val result = postFreeGameOptionUseCase.postOption(
                cardId = clickedCard.card.index,
                storeId = valnevikProvider.storeRegion
            )
            handlePostOptionResult(
                result = result,
                clickedCard = clickedCard
            )
        }
    }

    /**
     * Writing null first makes the new effect always differ from the current value, even when the
     * same effect repeats.
     */
    private fun playAudioEffect(audioEffect: Int, backgroundVolumePercent: Float = 1.0f) {
        clearAudioEffect()
        mutableScreenState.value?.audioEffect?.value = AudioEffectState(
            effect = audioEffect,
            backgroundVolumePercent = backgroundVolumePercent
        )
    }

    private fun clearAudioEffect() {
        mutableScreenState.value?.audioEffect?.value = null
    }

    /**
     * Cancels only a job still running, but resets the flag in every case, since the job may
     * already have set it to true.
     */
    private fun cancelTutorialAnimation() {
        if (tutorialJob?.isActive == true) {
            tutorialJob?.cancel()
        }
        mutableScreenState.value?.flags?.tutorialAnimating?.value = false
    }

    private fun cancelShakeCardsAnimation() {
        if (shakeJob?.isActive == true) {
            shakeJob?.cancel()
        }
        mutableScreenState.value?.flags?.shakeAnimating?.value = false
    }

    /**
     * The job reference is stored so cancelTutorialAnimation can stop it during the three-second
     * wait.
     */
    private fun scheduleTutorialAnimation() {
        tutorialJob = viewModelScope.launch {
            delay(3000)
            mutableScreenState.value?.flags?.tutorialAnimating?.value = true
        }
    }

    /**
     * Every lost-game outcome ends on RESULT_SCREEN; only the bundle contents differ by trigger.
     */
    private fun postNavigation(bundle: Bundle) {
        mutableNavigationEvent.setValue(
            Triple(
                RESULT_SCREEN,
                bundle,
                null
            )
        )
    }

    /**
     * Hides the overlay and amount label, shows the clicked card as flipped and plays the loading
     * sound at half background volume.
     */
    private fun showLoadingState(clickedCard: FlipCardState) {
        launch {
            mutableScreenState.value?.flags?.overlayVisible?.value = false
            mutableScreenState.value?.amountLabel?.visible?.value = false
            clickedCard.flipped.value = true
            playAudioEffect(AudioEffectIds.LOADING, backgroundVolumePercent = 0.5f)
        }
    }

    /**
     * A null amount shows empty text and stores 0.0; for example, 12.5 is shown as a
     * euro-formatted label and stored as 12.5.
     */
    private fun updateCashOutAmount(cashOutAmount: Double?) {
        mutableScreenState.value?.amountLabel?.let { label ->
            label.text?.value = cashOutAmount?.formatAmountWithEuro().orEmpty()
        }
        freeGameSetupBroadcast.updateCashOut(cashOutAmount ?: 0.0)
    }

    /**
     * Levels are matched by count: with 5 levels, wonLevel 5 is final and wonLevel 4 is not; a
     * null wonLevel or null levels is never final.
     */
    private fun isFinalLevel(wonLevel: Int?): Boolean {
        val state = freeGameSetupBroadcast.getState()
        val levels = state?.levels
        return levels != null && wonLevel != null && wonLevel == levels.size
    }

    /**
     * top_prize is always true here, because it is only reached after winning the final level.
     */
    private fun navigateToCashOutSuccess(cashOutAmount: Double?) {
        val arguments = bundleOf(
            "amount" to cashOutAmount?.formatAmountWithEuro(),
            "top_prize" to true
        )
        mutableNavigationEvent.setValue(
            Triple(CASH_OUT_SUCCESS, arguments, null)
        )
    }

    private fun scheduleShakeCardsAnimation() {
        shakeJob = viewModelScope.launch {
            delay(3000)
            mutableScreenState.value?.flags?.shakeAnimating?.value = true
        }
    }

    /**
     * True while the screen has no result value, and also when no screen state exists.
     */
    private fun isResultPending(): Boolean {
        return mutableScreenState.value?.result?.value == null
    }

    /**
     * The won card is revealed first, with the mapper's callback resetting the sound; the cash-out
     * amount is then updated so both the label and the broadcast match the response.
     */
    private suspend fun handleWonResult(result: FreeGameResponse, clickedCard: FlipCardState) {
        val screen = mutableScreenState.value ?: return
        val field = freeGameSetupBroadcast.getState()
        freeGameFlipCardsUiMapper.showWonCard(
            screenState = screen,
            levels = field?.levels,
            result = result,
            clicked = clickedCard,
            config = freeGameConfiguration,
            imageLoader = imageLoader
        ) {
            playAudioEffect(AudioEffectIds.RESET)
        }
        updateCashOutAmount(result.cashOutAmount)
        // A final-level win ends the game with success navigation and skips the next-level setup
        // below.
        if (isFinalLevel(result.wonLevel)) {
            navigateToCashOutSuccess(result.cashOutAmount)
            playAudioEffect(AudioEffectIds.CARD_WON, backgroundVolumePercent = 0.0f)
            return
        }
        // Moves to the next level; for example, wonLevel 2 shows level 3, and the shake prompt is
        // scheduled again.
        freeGameSetupBroadcast.showResults(result.wonLevel?.plus(1))
        scheduleShakeCardsAnimation()
    }

    /**
     * Reveals the lost card and plays the loss sound over background audio at 20%, then waits
     * three seconds before choosing where to go.
     */
    private suspend fun handleLostResult(result: FreeGameResponse?, clickedCard: FlipCardState) {
        val screen = mutableScreenState.value ?: return
        freeGameFlipCardsUiMapper.showLostCard(
            screenState = screen,
            clicked = clickedCard,
            config = freeGameConfiguration,
            imageLoader = imageLoader
        ) {
            playAudioEffect(AudioEffectIds.RESET)
        }
        playAudioEffect(AudioEffectIds.CARD_LOST, backgroundVolumePercent = 0.2f)
        // The trigger is read after the wait, so it reflects the setup state at that moment.
        delay(3000).also {
            val field = freeGameSetupBroadcast.getState()
            dispatchTriggerResult(
                trigger = field?.trigger,
                result = result
            )
        }
    }

    /**
     * Trigger types with a dialog return early; a null trigger, an unknown type, or a secure or
     * second-chance trigger with no trigger available falls through to the plain result screen.
     */
    private fun dispatchTriggerResult(trigger: FreeGameTrigger?, result: FreeGameResponse?) {
        when (trigger?.type) {
            FreeGamePlayTriggerType.SECURE_WINNINGS -> {
                if (mutableScreenState.value?.board?.hasTriggerAvailable == true) {
                    showDialog(DialogType.SecureWinnings) {
                        navigateSecuredWinnings(result, trigger)
                    }
                    return
                }
            }

            // Second chance is offered once: the replay flag is set before the dialog appears, so
            // a later loss with the flag set goes straight to the result screen.
            FreeGamePlayTriggerType.SECOND_CHANCE -> {
                if (mutableScreenState.value?.board?.hasTriggerAvailable == true) {
                    val hasReplayed = freeGameSetupBroadcast.hasBeenReplayed()
                    if (hasReplayed) {
                        postNavigation(bundle = bundleOf("rewardId" to result?.rewardId.toString()))
                        return
                    }
                    freeGameSetupBroadcast.setReplayed(true)
                    showDialog(DialogType.SecondChance) {
                        resetBoardForReplay(result)
                    }
                    return
                }
            }

            // Participation triggers show their dialog whatever the board's hasTriggerAvailable
            // value is.
            FreeGamePlayTriggerType.EXPERIENTIAL_PARTICIPATION -> {
                showDialog(DialogType.ExperientialParticipation) {
                    navigateExperientialParticipation(result, trigger)
                }
                return
            }

            FreeGamePlayTriggerType.LOYALTY_PARTICIPATION -> {
                showDialog(DialogType.LoyaltyParticipation) {
                    navigateLoyaltyParticipation(result, trigger)
                }
                return
            }

            else -> Unit
        }
        postNavigation(bundle = bundleOf("rewardId" to result?.rewardId.toString()))
    }

    /**
     * Clears the card faces, then redraws the board one level below wonLevel; for example,
     * wonLevel 3 shows level 2, and a null wonLevel passes null.
     */
    private fun resetBoardForReplay(result: FreeGameResponse?) {
        clearCardState()
        val screen = mutableScreenState.value
        val text = freeGameConfiguration?.settings?.section?.text
        val field = freeGameSetupBroadcast.getState()
        val wonLevel = result?.wonLevel?.minus(1)
        freeGameFlipCardsUiMapper.showBoard(
            screenState = screen,
            sectionText = text,
            levels = field?.levels,
            displayedLevel = wonLevel,
            imageLoader = imageLoader
        )
    }

    /**
     * Empties the value of every regular card and of the bonus card, so the replay board starts
     * with no revealed faces.
     */
    private fun clearCardState() {
        mutableScreenState.value?.board?.let { board ->
            board.cards?.forEach { data ->
                data.card.value = null
            }
            board.bonusCard?.card?.value = null
        }
    }

    private fun navigateSecuredWinnings(result: FreeGameResponse?, trigger: FreeGameTrigger?) {
        val bundle = bundleOf(
            "rewardId" to result?.rewardId.toString(),
            "securedAmount" to trigger?.securedAmount?.amount?.formatAmountWithEuro()
        )
        postNavigation(bundle)
    }

    /**
     * A missing trigger or multiplier sends a multiplier of 0.
     */
    private fun navigateLoyaltyParticipation(result: FreeGameResponse?, trigger: FreeGameTrigger?) {
        val bundle = bundleOf(
            "rewardId" to result?.rewardId.toString(),
            "participationsMultiplier" to (trigger?.multiplier ?: 0)
        )
        postNavigation(bundle)
    }

    private fun navigateExperientialParticipation(
        result: FreeGameResponse?,
        trigger: FreeGameTrigger?
    ) {
        // Same arguments as the loyalty route, plus a flag marking the participations as
        // experiential.
        val bundle = bundleOf(
            "rewardId" to result?.rewardId.toString(),
            "participationsMultiplier" to (trigger?.multiplier ?: 0),
            "experientialParticipations" to true
        )
        postNavigation(bundle)
    }

    /**
     * Gives the callback the euro-formatted amount and a multiplier, which only the participation
     * triggers take from the trigger; every other case passes 0.
     */
    private fun dispatchTriggerAction(
        trigger: FreeGameTrigger?,
        amount: Double?,
        action: (String?, Int) -> Unit
    ) {
        when (trigger?.type) {
            FreeGamePlayTriggerType.EXPERIENTIAL_PARTICIPATION -> {
                showDialog(DialogType.ExperientialAmount) { action.invoke(amount?.formatAmountWithEuro(), trigger?.multiplier ?: 0) }
            }

            FreeGamePlayTriggerType.LOYALTY_PARTICIPATION -> {
                showDialog(DialogType.LoyaltyAmount) { action.invoke(amount?.formatAmountWithEuro(), trigger?.multiplier ?: 0) }
            }

            // Double winnings shows its dialog only when the board allows doubling; otherwise the
            // action runs immediately, as it does for every other trigger type.
            FreeGamePlayTriggerType.DOUBLE_WINNINGS -> {
                if (mutableScreenState.value?.board?.canDoubleWinnings == true) {
                    showDialog(DialogType.DoubleWinnings) {
                        action.invoke(amount?.formatAmountWithEuro(), 0)
                    }
                    return
                }
                action.invoke(amount?.formatAmountWithEuro(), 0)
            }
            else -> {
                action.invoke(amount?.formatAmountWithEuro(), 0)
            }
        }
    }

    /**
     * The outcome is handled in a launched block, while the clicked card's flipped flag is reset
     * in this method outside that block.
     */
    private fun handlePostOptionResult(result: FreeGameResponse?, clickedCard: FlipCardState) {
        launch {
            when (result?.condition) {
                FreeGameOptionCondition.WON -> {
                    // A WON condition implies a non-null result, so the let only passes it on as
                    // non-null.
                    result?.let { handleWonResult(it, clickedCard) }
                }

                FreeGameOptionCondition.LOST -> {
                    handleLostResult(result, clickedCard)
                }

                // Budget, winner-limit and expiry conditions all end the game through the same
                // event.
                FreeGameOptionCondition.DAILY_BUDGET_REACHED,
                FreeGameOptionCondition.MAX_WINNERS_REACHED,
                FreeGameOptionCondition.EXPIRED -> {
                    mutableGameEndedEvent.setValue(Unit)
                }

                else -> {
                    // A null result or any other condition shows the overlay again instead of
                    // navigating.
                    mutableScreenState.value?.flags?.overlayVisible?.value = true
                }
            }
        }
        clickedCard.flipped.value = false
    }

    /**
     * Builds the dialog from the current trigger, the configuration and the calendar template; the
     * action is passed to the mapper and runs only when the dialog calls it.
     */
    private fun showDialog(dialogType: DialogType, action: () -> Unit) {
        mutableScreenState.value?.dialog?.value = freeGameCalendarTriggerDialogUiMapper.createDialog(
            trigger = freeGameSetupBroadcast.getState()?.trigger,
            config = freeGameConfiguration,
            template = getFreeGameCalendarTemplateUseCase.getTemplate(),
            dialogType = dialogType,
            imageLoader = imageLoader,
            action = action
        )
    }
}
