/*
 * Drives a prize-wheel screen: it loads the wheel and its images, claims a prize from the backend
 * when the user spins, then builds the prize-details state and can follow up with a rate-us
 * dialog. Long-lived screen state goes out through StateFlows, and one-shot signals such as
 * navigation, toasts and failures go out through SingleLiveEvent. `initFunWheel` has to publish
 * `wheelState` before a spin is useful, because the spin reads `itemId` and `sectorNumber` from
 * that state. The result of a spin goes into `wonPrize`, and `navigateToPrizeDetails` turns a
 * prize item into either a no-prize signal or the details state plus navigation.
 */
package gr.dorberen.store.ui.loyalty.wheel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.delay
import androidx.compose.ui.graphics.Color
import timber.log.Timber
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiItem
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiType
import gr.dorberen.store.util.delegate.SaveStateDelegate

import java.io.IOException

import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.ClaimApiModel
import unnamed.ClaimFunWheelPrizeUseCase
import unnamed.DialogData
import unnamed.DialogState
import unnamed.DirectionOfRotation
import unnamed.FunWheelPrizeEvent
import unnamed.FunWheelPrizeUiState
import unnamed.FunWheelUiMapper
import unnamed.FunWheelUiState
import unnamed.GetFunWheelUseCase
import unnamed.GetLoyaltyPrizeTypesUseCase
import unnamed.GetLoyaltyRewardsUseCase
import coil3.ImageLoader
import unnamed.LoyaltyPrizeUiMapper
import unnamed.R
import unnamed.RateUsCancelEvent
import unnamed.RateUsOkEvent
import unnamed.RateUsShownEvent
import unnamed.SetRateUsUseCase
import unnamed.ShouldShowRateUsUseCase
import unnamed.SingleLiveEvent
import unnamed.UpdateFunWheelEligibilityUseCase
import unnamed.load
import kotlinx.coroutines.flow.StateFlow

/**
 * `savedStateHandle` is not kept as a field; it is used only by the `isAlreadyCreated` delegate.
 */
class FunWheelViewModel(
    private val imageLoader: ImageLoader,
    private val getFunWheelUseCase: GetFunWheelUseCase,
    private val claimFunWheelPrizeUseCase: ClaimFunWheelPrizeUseCase,
    private val updateFunWheelEligibilityUseCase: UpdateFunWheelEligibilityUseCase,
    private val funWheelUiMapper: FunWheelUiMapper,
    private val loyaltyPrizeUiMapper: LoyaltyPrizeUiMapper,
    private val getLoyaltyPrizeTypesUseCase: GetLoyaltyPrizeTypesUseCase,
    private val getLoyaltyRewardsUseCase: GetLoyaltyRewardsUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val shouldShowRateUsUseCase: ShouldShowRateUsUseCase,
    private val setRateUsUseCase: SetRateUsUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Carries a navigation action resource id, emitted once each time a non-lost prize is shown.
     */
    private val mutableNavigationEvent = SingleLiveEvent<Int>()
    val navigationEvent: LiveData<Int> get() = mutableNavigationEvent

    /**
     * Stays null until `initFunWheel` finds a non-empty wheel; an empty wheel never sets it.
     */
    private val mutableWheelState: MutableStateFlow<FunWheelUiState?> = MutableStateFlow(null)
    val wheelState: StateFlow<FunWheelUiState?> = mutableWheelState

    private val mutableWheelDialog: MutableStateFlow<DialogState?> = MutableStateFlow(null)
    val wheelDialog: StateFlow<DialogState?> = mutableWheelDialog

    private val mutablePrizeDetails: MutableStateFlow<FunWheelPrizeUiState?> = MutableStateFlow(null)
    val prizeDetails: StateFlow<FunWheelPrizeUiState?> = mutablePrizeDetails

    /**
     * Holds the last claimed prize and is never reset to null after a claim.
     */
    private val mutableWonPrize = MutableLiveData<LoyaltyPrizeUiItem?>(null)
    val wonPrize: LiveData<LoyaltyPrizeUiItem?> get() = mutableWonPrize

    private val mutableLoadFailed: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>()
    val loadFailed: LiveData<Boolean> get() = mutableLoadFailed

    private val mutableNoPrize: MutableLiveData<Unit> = SingleLiveEvent<Unit>()
    val noPrize: LiveData<Unit> get() = mutableNoPrize

    /**
     * Starts true, turns false while a claim is in flight, and is set back to true by a failed
     * claim or by `navigateToPrizeDetails`.
     */
    private val mutableSpinEnabled = MutableLiveData<Boolean>(true)
    val spinEnabled: LiveData<Boolean> get() = mutableSpinEnabled

    private val mutableDismissEvent = SingleLiveEvent<Unit>()
    val dismissEvent: LiveData<Unit> get() = mutableDismissEvent

    /**
     * The pair is a destination id and its argument bundle, here the snackbar fragment and the
     * text resource to show.
     */
    private val mutableToastMessage = SingleLiveEvent<Pair<Int, Bundle>>()
    val toastMessage: LiveData<Pair<Int, Bundle>> get() = mutableToastMessage

    // Kept in the saved state so the wheel is only loaded once
    private var isAlreadyCreated: Boolean? by SaveStateDelegate<Boolean?>(savedStateHandle, "SAVED_STATE_FUN_WHEEL")

    private fun clearWheelDialog() {
        mutableWheelDialog.value = null
    }

    /**
     * For a participation prize the map is just PRIZE=PARTICIPATION; otherwise it is PRIZE=VOUCHER
     * plus GAME set to the first prize type's name, so types [X, Y] give GAME=X.
     */
    private fun logFunWheelAnalytics(isParticipation: Boolean, prizeType: List<LoyaltyPrizeUiType>) {
        launchTask {
            val prizeLogMap = mutableMapOf<String, String>()
            if (isParticipation) {
                prizeLogMap["PRIZE"] = "PARTICIPATION"
            } else {
                prizeLogMap["PRIZE"] = "VOUCHER"
                // An empty type list leaves out the GAME key without failing.
                prizeType.firstOrNull()?.let {
                    prizeLogMap["GAME"] = it.name
                }
            }
            logEventUseCase.logCase(FunWheelPrizeEvent(prizeLogMap))
        }
    }

    private fun emitToastMessage() {
        val arguments = bundleOf("textRes" to R.string.rate_us_dialog_positive_alt_text)
        mutableToastMessage.value = Pair(R.id.snackBatFragment, arguments)
    }

    // A single image that fails to load marks the whole wheel as failed
    private suspend fun getFunWheelImages(funWheelUiState: FunWheelUiState) {
        // Images load one at a time and each bitmap is stored on its item; after a failure,
        // earlier items keep their bitmaps and later ones are never loaded.
        try {
            funWheelUiState.wheelItems.forEach {
                val isSuccess = imageLoader.load(it.imageUrl)
                Timber.tag(FunWheelViewModel::class.simpleName.toString()).d(it.imageUrl)
                // A null result from the loader counts as a failed image and is turned into an
                // exception so the catch below handles it.
                if (isSuccess == null) {
                    Timber.tag(FunWheelViewModel::class.simpleName.toString()).d("Image not loaded")
                    throw IOException()
                }
                Timber.tag(FunWheelViewModel::class.simpleName.toString()).d("Image loaded")
                it.bitmap = isSuccess
            }
        } catch (e: Exception) {
            mutableLoadFailed.value = true
        }
    }

    fun initFunWheel() {
        // Both checks are needed: after the process is recreated the saved flag can be true while
        // the in-memory state is null, and then the wheel must load again.
        if (isAlreadyCreated == true && mutableWheelState.value != null) return
        launch {
            // Waits 600 ms before fetching the wheel.
            delay(600L)
            val funWheelResponse = getFunWheelUseCase()
            val funWheelUiState = funWheelUiMapper.map(funWheelResponse)

            // An empty wheel reports failure and returns without publishing state or setting the
            // saved flag, so a later call tries again.
            val loadFailed = funWheelUiState.wheelItems.isEmpty()
            if (loadFailed) {
                mutableLoadFailed.value = true
                return@launch
            } else {
                getFunWheelImages(funWheelUiState)
                // The state is published even when image loading just reported a failure.
                mutableWheelState.value = funWheelUiState
                isAlreadyCreated = true
            }
        }
    }

    fun navigateToPrizeDetails(item: LoyaltyPrizeUiItem?) {
        // Spinning is re-enabled before the null check, so a null item still unlocks the wheel.
        mutableSpinEnabled.value = true
        item ?: return
        // A LOST prize only signals no-prize: it logs no analytics, builds no details and does not
        // navigate.
        val isLostPrize = item.prizeType.any { it == LoyaltyPrizeUiType.LOST }
        if (isLostPrize) {
            mutableNoPrize.value = Unit
        } else {
            // Any PARTICIPATIONS type makes the prize a participation, which selects the
            // participation texts and button mode "draws" instead of "history".
            val isParticipation = item.prizeType.any { it == LoyaltyPrizeUiType.PARTICIPATIONS }
            logFunWheelAnalytics(isParticipation, item.prizeType)

            val success = item.prizeImageSuccess
            val wonPrizeTitle = item.reward?.title.orEmpty()
            val buttonSecondaryText = if (isParticipation) R.string.fun_wheel_participations_button else R.string.fun_wheel_prize_button
            val secondaryText = if (isParticipation) R.string.fun_wheel_participations_text else R.string.fun_wheel_success_text
            // Both colors come from the first prize type and fall back to white when the list is
            // empty.
            val prizeLightColor = item.prizeType.firstOrNull()?.lightColor ?: Color.White
            val prizeDarkColor = item.prizeType.firstOrNull()?.darkColor ?: Color.White
            val buttonMode = if (isParticipation) "draws" else "history"

            mutablePrizeDetails.value = FunWheelPrizeUiState(
                image = success,
                title = wonPrizeTitle,
                primaryText = buttonSecondaryText,
                secondaryText = secondaryText,
                lightColor = prizeLightColor,
                darkColor = prizeDarkColor,
                buttonMode = buttonMode
            )

            mutableNavigationEvent.value = R.id.action_funWheelFragment_to_loyaltyPrizeDetailsFragment
            // The rate-us check runs after navigation is emitted, and the dialog appears 2500 ms
            // later only if the use case allows it.
            launchTask {
                val shouldShowRateUs = shouldShowRateUsUseCase.shouldShow()
                if (shouldShowRateUs) {
                    launchTask {
                        delay(2500L)
                        logEventUseCase.logCase(RateUsShownEvent())
                        showRateUsDialog()
                    }
                }
            }
        }
    }

    /**
     * Every button clears the dialog state; OK also emits a dismiss event, cancel also emits the
     * toast, and ignore only clears. It is marked shown as soon as it is posted, whichever button
     * is pressed later.
     */
    private fun showRateUsDialog() {
        val dialog = DialogData(
            dialogTitle = R.string.rate_us_dialog_title,
            dialogPositiveButtonText = R.string.rate_us_dialog_positive_text,
            dialogNegativeButtonText = R.string.rate_us_dialog_negative_text,
            dialogCloseButtonText = R.string.rate_us_dialog_ignore_text,
            theme = R.style.DialogTheme,
            ignoreDialogRunnable = { clearWheelDialog() },
            okDialogRunnable = {
                launchTask {
                    logEventUseCase.logCase(RateUsOkEvent())
                }
                clearWheelDialog()
                mutableDismissEvent.value = Unit
            },
            cancelDialogRunnable = {
                launchTask {
                    logEventUseCase.logCase(RateUsCancelEvent())
                }
                clearWheelDialog()
                emitToastMessage()
            }
        )
        mutableWheelDialog.value = DialogState(dialog)
        setRateUsUseCase.markShown()
    }

    fun onSpinTheWheelClicked(directionOfRotation: DirectionOfRotation) {
        launch {
            // With no wheel state these safe calls do nothing, and the claim below runs with a
            // null item id and sector.
            mutableWheelState.value?.canSpin?.value = false
            mutableWheelState.value?.directionOfRotation?.value = directionOfRotation
            mutableSpinEnabled.value = false
            val itemId = mutableWheelState.value?.itemId
            val sectorNumber = mutableWheelState.value?.sectorNumber
            val claimRewardResponse: ClaimApiModel? = claimFunWheelPrizeUseCase(itemId, sectorNumber)

            // A null claim re-enables spinning and leaves eligibility unchanged.
            if (claimRewardResponse == null) {
                mutableSpinEnabled.value = true
                mutableLoadFailed.value = false
            } else {
                // The claim is mapped together with the current rewards and prize-type lists, and
                // only then is wheel eligibility turned off.
                mutableWonPrize.value = (
                    loyaltyPrizeUiMapper.map(
                        claimApiModel = claimRewardResponse,
                        funWheelRewardsList = getLoyaltyRewardsUseCase(),
                        prizeTypeList = getLoyaltyPrizeTypesUseCase()
                    )
                )
                updateFunWheelEligibilityUseCase(false)
            }
        }
    }

    companion object
}
