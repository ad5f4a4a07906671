/*
 * Runs the rewards screen. loadRewardsOnce starts one background load that checks membership, then
 * publishes the current tier and the promotion benefits through LiveData streams that the screen
 * observes. Navigation requests go out either as NavDirections or as a destination id paired with
 * a Bundle. Membership errors go out as string resource ids. selectedTier is shared state: the
 * load sets it, and refreshTierInfo and refreshErrorMessage read it.
 */
package gr.dorberen.store.ui.opapplay.rewards

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import gr.dorberen.store.domain.opapplay.rewards.entity.PlayRewardsResult
import gr.dorberen.store.util.delegate.SaveStateDelegate
import kotlinx.coroutines.delay
import unnamed.BaseViewModel
import unnamed.GetOpapPlayMembershipUseCase
import unnamed.GetPromotionUseCase
import unnamed.LoyaltyTier
import unnamed.OpapPlayLoyaltyBroadcast
import unnamed.OpapPlayRewardsDirections
import unnamed.OpapPlayRewardsUiMapper
import unnamed.R
import unnamed.RewardBenefitUiModel
import unnamed.RewardsTierUiModel
import unnamed.SingleLiveEvent

class OpapPlayRewardsViewModel(
    private val getPromotionUseCase: GetPromotionUseCase,
    private val opapPlayRewardsUiMapper: OpapPlayRewardsUiMapper,
    private val opapPlayLoyaltyBroadcast: OpapPlayLoyaltyBroadcast,
    private val getOpapPlayMembershipUseCase: GetOpapPlayMembershipUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val _unitEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val unitEvent: LiveData<Unit> = _unitEvent

    private val _navigation: SingleLiveEvent<NavDirections> = SingleLiveEvent()
    val navigation: LiveData<NavDirections> = _navigation

    private val _navigationWithArgs: SingleLiveEvent<Pair<Int, Bundle>> = SingleLiveEvent()
    val navigationWithArgs: LiveData<Pair<Int, Bundle>> = _navigationWithArgs

    private val _tierInfo: SingleLiveEvent<RewardsTierUiModel> = SingleLiveEvent()
    val tierInfo: LiveData<RewardsTierUiModel> = _tierInfo

    private val _benefits: SingleLiveEvent<List<RewardBenefitUiModel>> = SingleLiveEvent()
    val benefits: LiveData<List<RewardBenefitUiModel>> = _benefits

    private val _errorMessage = SingleLiveEvent<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val _errorRes = SingleLiveEvent<Int>()
    val errorRes: LiveData<Int> = _errorRes

    /**
     * Kept in the SavedStateHandle under the companion key, so it persists through process
     * recreation, unlike loadLaunched.
     */
    private var isAlreadyCreated: Boolean? by SaveStateDelegate(
        savedStateHandle,
        SAVED_STATE_HANDLE_OPAP_PLAY_REWARDS,
    )

    /**
     * A plain field that starts false in each new ViewModel instance, so a recreated ViewModel
     * runs the load again.
     */
    private var loadLaunched = false

    /**
     * Stays null until a load reads the broadcast. While it is null, refreshTierInfo and
     * refreshErrorMessage leave their streams untouched.
     */
    var selectedTier: LoyaltyTier? = null

    fun refreshErrorMessage() {
        selectedTier?.let { _errorMessage.value = opapPlayRewardsUiMapper.mapTier(it).message() }
    }

    fun loadRewardsOnce() {
        // The in-memory flag is set as soon as the load is launched, not when it finishes, so a
        // second call on this ViewModel returns here even while that load is still running.
        if (loadLaunched) return
        loadRewards()

        loadLaunched = true
        isAlreadyCreated = true
    }

    fun refreshTierInfo() {
        selectedTier?.let { _tierInfo.value = opapPlayRewardsUiMapper.mapTier(it) }
    }

    fun loadRewards() {
        launch {
            // Every load, including the one from loadRewardsOnce, waits 600 ms before the
            // membership call, so nothing is published before then.
            delay(600)

            // Three results map to the same generic error. No branch ends the coroutine, so the
            // tier and benefits still load after an error or after the upgrade navigation is
            // posted.
            when (getOpapPlayMembershipUseCase.execute(true)) {
                PlayRewardsResult.SAME -> { /* do nothing */ }
                PlayRewardsResult.UPGRADED -> _navigation.value = OpapPlayRewardsDirections.actionToTierUpgrade()
                PlayRewardsResult.FAILURE -> _errorRes.value = R.string.errorGeneric
                PlayRewardsResult.SERVICE_DISABLED -> _errorRes.value = R.string.errorGeneric
                PlayRewardsResult.TOU_NOT_ACCEPTED_FULL -> _errorRes.value = R.string.errorGeneric
            }

            // If the broadcast holds no tier, this resets selectedTier to null, and tierInfo keeps
            // its previous value.
            selectedTier = opapPlayLoyaltyBroadcast.currentTier().value
            selectedTier?.let { _tierInfo.value = opapPlayRewardsUiMapper.mapTier(it) }

            val promotions = getPromotionUseCase.execute()
            // Benefits are published on every load, whatever the membership result was.
            _benefits.value = opapPlayRewardsUiMapper.mapBenefits(promotions)
        }
    }

    companion object {
        private const val SAVED_STATE_HANDLE_OPAP_PLAY_REWARDS = "SAVED_STATE_HANDLE_OPAP_PLAY_REWARDS"
        private const val LOYALTY_BASE_URL = "https://rewards.example"
    }

    fun navigateToRewardsInfo() {
        _navigation.value = OpapPlayRewardsDirections.actionToRewardsInfo()
    }

    fun triggerUnitEvent() {
        _unitEvent.value = Unit  // Trigger the event
    }

    /**
     * The path is appended with no separator, so it must bring its own leading slash. The full
     * address is passed under the "url" key, which the web page reads.
     */
    fun openLoyaltyPage(path: String) {
        _navigationWithArgs.value = Pair(R.id.webViewDestination, bundleOf(
            "title" to "", "url" to "$LOYALTY_BASE_URL$path"
        ))
    }

    fun navigateToBenefits() {
        _navigation.value = OpapPlayRewardsDirections.actionToBenefits()
    }

    fun navigateToMembership() {
        _navigation.value = OpapPlayRewardsDirections.actionToMembership()
    }
}
