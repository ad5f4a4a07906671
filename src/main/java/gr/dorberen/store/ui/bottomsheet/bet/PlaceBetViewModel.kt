/*
 * Backs a place-bet bottom sheet. `init` loads cached loyalty and common vouchers, stores the bet
 * settings and publishes a mapped UI model. The view then reports the favourite checkbox, voucher
 * choice and button clicks, and the view model answers through one-way `TrackedLiveData` events.
 * `remainingAmount` is recomputed whenever the voucher selection changes, using the voucher list
 * held in the current UI state. For Eurojackpot, some clicks also log analytics actions.
 */
package gr.dorberen.store.ui.bottomsheet.bet

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.betting.play.entity.PlaceBetVoucherSelection
import gr.dorberen.store.domain.game.OpapGame
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.EurojackpotCheckedAction
import unnamed.EurojackpotPlaceBetAction
import unnamed.EurojackpotSaveBetslipAction
import unnamed.GameCategory2
import unnamed.GetCachedCommonVouchersByGameUseCase
import unnamed.GetCachedLoyaltyVouchersByGameUseCase
import unnamed.LogScreenClassUseCase
import unnamed.LoyaltyVoucherUiItem
import unnamed.PlaceBetUiMapper
import unnamed.PlaceBetUiModel
import unnamed.R
import unnamed.TrackedLiveData
import unnamed.buildFadeNavOptions

class PlaceBetViewModel(
    private val logEventUseCase: AnalyticCaseUseCase,
    private val logScreenClassUseCase: LogScreenClassUseCase,
    private val placeBetUiMapper: PlaceBetUiMapper,
    private val getCachedLoyaltyVouchersByGameUseCase: GetCachedLoyaltyVouchersByGameUseCase,
    private val getCachedCommonVouchersByGameUseCase: GetCachedCommonVouchersByGameUseCase
) : BaseViewModel() {

    /**
     * Stays null until the `launch` block in `init` has fetched both voucher lists, so a
     * Eurojackpot analytics check made before then does not match.
     */
    var game: OpapGame? = null
    var titleResId: Int = R.string.placeBetTitle
    var betAmount: Float = 0f
    /**
     * Holds the last checkbox value and is sent as `favorite` when the bet is placed; it starts
     * false on each new instance.
     */
    private var checked: Boolean = false

    /**
     * Carries the destination id, optional arguments and navigation options as one event.
     */
    private val navigationEvent = TrackedLiveData<Triple<Int, Bundle?, NavOptions>>()
    val navigation: LiveData<Triple<Int, Bundle?, NavOptions>> = navigationEvent

    private val dismissEvent = TrackedLiveData<Unit>()
    val dismiss: LiveData<Unit> = dismissEvent

    private val placeBetOptionsEvent = TrackedLiveData<PlaceBetOptions>()
    val placeBetOptions: LiveData<PlaceBetOptions> = placeBetOptionsEvent

    private val editBetEvent = TrackedLiveData<Unit>()
    val editBet: LiveData<Unit> = editBetEvent

    private val placeBetUiState = TrackedLiveData<PlaceBetUiModel>()
    val placeBetUi: LiveData<PlaceBetUiModel> = placeBetUiState

    private val selectedVoucherEvent = TrackedLiveData<LoyaltyVoucherUiItem?>()
    val selectedVoucher: LiveData<LoyaltyVoucherUiItem?> = selectedVoucherEvent

    private val remainingAmountEvent = TrackedLiveData<Double>()
    val remainingAmount: LiveData<Double> = remainingAmountEvent

    fun init(
        betAmount: Float,
        titleResId: Int,
        game: OpapGame,
        requestKey: String,
        isEditing: Boolean
    ) {
        // The fields are assigned only after both cached voucher lookups return, so `game`,
        // `betAmount` and `titleResId` keep their previous values while the lookups run.
        launch {
            val loyaltyVouchersUiModel = getCachedLoyaltyVouchersByGameUseCase(game)
            val vouchersUiModel =
                getCachedCommonVouchersByGameUseCase(GameCategory2.NUMBERGAMES)
            this@PlaceBetViewModel.game = game
            this@PlaceBetViewModel.betAmount = betAmount
            this@PlaceBetViewModel.titleResId = titleResId
            // Clears any earlier voucher choice, so the next remaining-amount update equals the
            // full bet amount.
            selectedVoucherEvent.value = null
            updateRemainingAmount()
            // `hasProvisionalPosition` is true only when `requestKey` is exactly
            // "EUROJACKPOT_PLACE_BET_RESULT"; every other key gives false.
            placeBetUiState.value = placeBetUiMapper.map(
                betAmount = betAmount,
                betAmountResId = titleResId,
                loyaltyVouchersUiModel = loyaltyVouchersUiModel,
                vouchersUiModel = vouchersUiModel,
                hasProvisionalPosition = requestKey == "EUROJACKPOT_PLACE_BET_RESULT",
                isEditing = isEditing
            )
        }
    }

    fun onCheckedChange(checked: Boolean) {
        if (game == OpapGame.EUROJACKPOT) {
            launch {
                logEventUseCase.logCase(EurojackpotCheckedAction())
            }
        }
        this.checked = checked
    }

    fun onPlaceBetClicked() {
        if (game == OpapGame.EUROJACKPOT) {
            launch {
                logEventUseCase.logCase(EurojackpotPlaceBetAction())
            }
        }

        // Only the voucher's code and type are sent; with no selection the voucher is null and
        // only the favourite flag carries meaning.
        placeBetOptionsEvent.value = PlaceBetOptions(
            favorite = checked,
            voucher = selectedVoucher.value?.let {
                PlaceBetVoucherSelection(
                    code = it.code,
                    type = it.type
                )
            }
        )
    }

    fun onDismissClicked() {
        dismissEvent.value = Unit
    }

    fun onEditBetClicked() {
        // Logs only for Eurojackpot when the sheet was opened with the save-betslip title; the
        // edit event fires in every case.
        if (game == OpapGame.EUROJACKPOT && titleResId == R.string.saveBetslipTitle) {
            launch {
                logEventUseCase.logCase(EurojackpotSaveBetslipAction())
            }
        }
        editBetEvent.value = Unit
    }

    /**
     * A null argument clears the selection, and the remaining amount returns to the full bet.
     */
    fun onVoucherSelected(selectedVoucher: LoyaltyVoucherUiItem?) {
        this.selectedVoucherEvent.value = selectedVoucher
        updateRemainingAmount()
    }

    fun onNavigationRequested() {
        navigationEvent.value = Triple(
            first = R.id.navigation_promos,
            second = null,
            third = buildFadeNavOptions()
        )
    }

    // Bet amount minus the value of the currently selected voucher, if any.
    private fun updateRemainingAmount() {
        // The selected voucher is found by equality among the vouchers of the current UI state; if
        // there is no state, no selection or no match, its value counts as 0.0.
        val voucherAmount = placeBetUiState.value
            ?.vouchers
            ?.firstOrNull { it == selectedVoucher.value }
            ?.amount
            ?: 0.0
        // For example, with a bet of 10 and a matched voucher worth 2.5, the remaining amount is
        // 7.5; a voucher worth more than the bet gives a negative result.
        remainingAmountEvent.value = betAmount.toDouble() - voucherAmount
    }

}
