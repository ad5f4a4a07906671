/*
 * Holds the fun wheel screen's state for its observers. Each value is a private mutable holder
 * paired with a public read-only view of it, so only this class can write it. One-shot signals
 * (spin index, going back, navigating to a destination) use SingleLiveEvent. Spin progress, prize,
 * end and availability use ValueLiveData, while winnings, the reward dialog and errors use
 * ViewState. One nullable flag is kept in the SavedStateHandle so it survives process recreation.
 */
package gr.dorberen.store.ui.loyalty.wheel.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import gr.dorberen.store.util.delegate.SaveStateDelegate
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.FunWheelUi
import unnamed.FunWheelUiMapper
import coil3.ImageLoader
import unnamed.LoyaltyPrizeUi
import unnamed.LoyaltyPrizeUiMapper
import unnamed.MutableViewState
import unnamed.SetRateUsUseCase
import unnamed.ShouldShowRateUsUseCase
import unnamed.SingleLiveEvent
import unnamed.ValueLiveData
import unnamed.ViewState
import unnamed.mutableViewStateOf

class FunWheelViewModel(
    private val imageLoader: ImageLoader,
    private val funWheelUiMapper: FunWheelUiMapper,
    private val loyaltyPrizeUiMapper: LoyaltyPrizeUiMapper,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val shouldShowRateUsUseCase: ShouldShowRateUsUseCase,
    private val setRateUsUseCase: SetRateUsUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    companion object

    private val mutableSpinIndex = SingleLiveEvent<Int>()
    val spinIndex: LiveData<Int> = mutableSpinIndex

    private val mutableWinnings: MutableViewState<Any?> = mutableViewStateOf(null)
    val winnings: ViewState<Any?> = mutableWinnings

    private val mutableRewardDialog: MutableViewState<FunWheelUi?> = mutableViewStateOf(null)
    val rewardDialog: ViewState<FunWheelUi?> = mutableRewardDialog

    private val mutableError: MutableViewState<Any?> = mutableViewStateOf(null)
    val error: ViewState<Any?> = mutableError

    /**
     * Starts as null, meaning no prize is attached to a spin yet.
     */
    private val mutableSpinEvent = ValueLiveData<LoyaltyPrizeUi?>(null)
    val spinEvent: LiveData<LoyaltyPrizeUi?> = mutableSpinEvent

    private val mutableSpinning = ValueLiveData<Boolean>()
    val spinning: LiveData<Boolean> = mutableSpinning

    private val mutableSpinEnd = ValueLiveData<Unit>()
    val spinEnd: LiveData<Unit> = mutableSpinEnd

    /**
     * Starts as true, so the wheel can be spun before any other state has been posted.
     */
    private val mutableCanSpin = ValueLiveData<Boolean>(true)
    val canSpin: LiveData<Boolean> = mutableCanSpin

    private val mutableNavigateBack = SingleLiveEvent<Unit>()
    val navigateBack: LiveData<Unit> = mutableNavigateBack

    /**
     * Carries a destination id and its arguments together, so an observer gets both in one event.
     */
    private val mutableNavigation = SingleLiveEvent<Pair<Int, Bundle>>()
    val navigation: LiveData<Pair<Int, Bundle>> = mutableNavigation

    /**
     * Read and written through the SavedStateHandle under the key SAVED_STATE_FUN_WHEEL. The flag
     * is nullable, so it can hold no value at all, not only true or false.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate<Boolean?>(
        savedStateHandle,
        "SAVED_STATE_FUN_WHEEL"
    )
}
