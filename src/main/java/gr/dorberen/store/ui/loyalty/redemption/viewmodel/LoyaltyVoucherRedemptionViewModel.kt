/*
 * Loads redeemable voucher amounts and loyalty tiers, then keeps one mutable UI state current as
 * loyalty progress is broadcast. Startup fetches the amounts into tiers, requests the tiers, and
 * only then subscribes to the broadcast. Each emitted progress is mapped into voucher state and a
 * tier theme, and it rechecks whether the tutorial should show. Page selection and affordability
 * checks read the shared voucherState and do nothing while it is null.
 */
package gr.dorberen.store.ui.loyalty.redemption.viewmodel

import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import androidx.compose.ui.graphics.Brush
import kotlinx.coroutines.flow.FlowCollector as ValueEmitter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BuyVoucherEvent
import unnamed.ColorPalette
import unnamed.CommonVoucherUseCase
import unnamed.LoyaltyProgress
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltyTier
import unnamed.LoyaltyTiersUseCase
import unnamed.RedeemLoyaltyCommonVoucherUseCase as RedeemVoucherUseCase
import unnamed.RedemptionUiState
import unnamed.SetLoyaltyTutorialShownUseCase
import unnamed.GetLoyaltyTutorialShownUseCase
import unnamed.VoucherStateFactory
import unnamed.delayFor

class LoyaltyVoucherRedemptionViewModel(
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val getLoyaltyTiersUseCase: LoyaltyTiersUseCase,
    private val loyaltyVoucherRedemptionUiMapper: VoucherStateFactory,
    private val getLoyaltyCommonVoucherUseCase: CommonVoucherUseCase,
    private val redeemLoyaltyCommonVoucherUseCase: RedeemVoucherUseCase,
    private val getLoyaltyTutorialShownUseCase: GetLoyaltyTutorialShownUseCase,
    private val setLoyaltyTutorialShownUseCase: SetLoyaltyTutorialShownUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * The callbacks are passed as function references, so the UI can call these private handlers
     * through the state object.
     */
    private val uiState =
        MutableStateFlow(RedemptionUiState(
            onPullToRefresh = ::onPullToRefresh,
            onCloseTooltip = ::onCloseTooltip,
            onShowTooltip = ::showTutorialTooltip,
        ))

    /**
     * Redeemable voucher amounts, null until the first fetch; updateAffordableVouchers treats null
     * as nothing affordable.
     */
    private var tiers: List<Float>? = null

    val uiStateFlow = uiState.asStateFlow()

    init {
        // The subscription starts only after the amounts are fetched, so the first handled
        // progress is built with non-null tiers unless the fetch returns null.
        launchWithProgress {
            //core redeem amounts
            tiers = getLoyaltyCommonVoucherUseCase.invoke()
            // Loyalty tiers
            getLoyaltyTiersUseCase.invoke()
            //subscribe for loyalty tier updates
            subscribeForLoyaltyTiers()
        }
    }

    private suspend fun determineTutorialAppearance() {
        // This key is shared with onCloseTooltip; the tutorial opens only while that stored flag
        // is unset.
        val shown = getLoyaltyTutorialShownUseCase.invoke("PREFS_LOYALTY_VOUCHER_REDEMPTION_TUTORIAL")
        if (shown.not()) uiState.value.tutorialTooltip.visible.value = true
    }

    /**
     * Persisting the flag stops later progress updates from reopening the tutorial.
     */
    private fun onCloseTooltip() {
        uiState.value.tutorialTooltip.visible.value = false
        uiState.value.tooltip.visible.value = false
        launch { setLoyaltyTutorialShownUseCase.invoke("PREFS_LOYALTY_VOUCHER_REDEMPTION_TUTORIAL") }
    }

    /**
     * This swaps the tutorial for the regular tooltip without persisting the flag, so the next
     * progress update can show the tutorial again.
     */
    private fun showTutorialTooltip() {
        uiState.value.tutorialTooltip.visible.value = false
        uiState.value.tooltip.visible.value = true
    }

    private fun onPullToRefresh() {
        launch {
            try {
                // Failures are only logged, and finally clears loading whether or not the fetch
                // succeeded.
                uiState.value.loading.value = true
                //core redeem amounts
                tiers = getLoyaltyCommonVoucherUseCase.invoke()
                // Loyalty tiers
                getLoyaltyTiersUseCase.invoke()
            } catch (e: Exception) {
                Timber.tag(LoyaltyVoucherRedemptionViewModel::class.simpleName.toString()).e(e)
            } finally {
                delayFor()
                uiState.value.loading.value = false
            }
        }
    }

    private fun subscribeForLoyaltyTiers() {
        launch {
            loyaltySetupBroadcast.progress.collect(TierCollector())
        }
    }

    private inner class TierCollector : ValueEmitter<LoyaltyProgress?> {
        override suspend fun emit(value: LoyaltyProgress?) {
            handleTierUpdate(value)
        }

        private suspend fun handleTierUpdate(progress: LoyaltyProgress?) {
            val state = loyaltyVoucherRedemptionUiMapper.buildState(tiers, progress?.user)
            // The current tier is the one whose rank equals the user's rank. If progress, tiers or
            // user is missing, or no rank matches, it is null and the theme falls back to grey.
            val currentTier = progress?.tiers?.find { it.rank == progress.user?.rank }
            updateCurrentTier(currentTier)
            uiState.value.voucherState.value = state
            // This runs on every update, which is why the tutorial keeps reappearing until it is
            // closed.
            determineTutorialAppearance()
        }
    }

    private fun updateCurrentTier(currentTier: LoyaltyTier?) {
        val backgroundImage = currentTier?.backgroundImage
        // falls back to a flat grey gradient when the tier has no colors
        val themeGradient = currentTier?.colors?.toBrush()
            ?: Brush.linearGradient(listOf(ColorPalette.Light_Grey, ColorPalette.Light_Grey))
        uiState.value.tierTheme.value = Pair(backgroundImage, themeGradient)
    }

    fun updateAffordableVouchers() {
        // Clears any previous success text before the check.
        uiStateFlow.value.voucherText.value = null
        uiState.value.voucherState.value?.run {
            // Example: wallet 10, selected 2 gives cashable 8; tiers [5, 10] leave [5], so no
            // signal. Wallet 3 gives 1, nothing is affordable, and emptyVouchers fires.
            val cashableAmount = walletAmount - voucherAmount.value
            val affordable = tiers?.filter { it <= cashableAmount } ?: emptyList()
            if (affordable.isEmpty()) uiState.value.emptyVouchers.signal.value = Unit
        }
    }

    fun onCreateVoucherClicked() {
        launchWithProgress {
            // With no voucher state, 0f is logged and redeemed.
            val amount = uiState.value.voucherState.value?.voucherAmount?.value ?: 0f
            logEventUseCase.logCase(BuyVoucherEvent(amount.toString()))
            redeemLoyaltyCommonVoucherUseCase.invoke(amount).let {
                if (it) {
                    //call side effects
                    uiState.value.voucherText.value = uiState.value.voucherState.value?.voucherAmountText
                    //update tiers under the hood
                    getLoyaltyTiersUseCase.invoke()
                } else {
                    // A false result from redemption raises the failure flag and leaves
                    // voucherText null.
                    uiState.value.voucherFailed.value = true
                }
            }
        }
    }

    fun onPageSelected(page: Int) {
        uiState.value.voucherState.value?.run {
            // Out-of-range pages are ignored, leaving the previous selection.
            if (page in 0 until vouchers.size) {
                voucherAmount.value = vouchers[page]
                // The scratch message shows only for exact float matches of 0.25 or 0.5.
                showScratchMessage.value =
                    voucherAmount.value == 0.25f || voucherAmount.value == 0.5f
            }
        }
    }

    companion object

}
