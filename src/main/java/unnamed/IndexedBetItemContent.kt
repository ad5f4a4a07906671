/*
 * Renders one bet of a lazy list by index. The constructor captures the bet list, the loading and
 * visibility flags, the wording, the theme and every callback. Content looks up the bet at the
 * given index and forwards it, together with all those captured values, to RenderBetItemContent.
 * The only value not taken from the constructor is whether the bet is active, which is worked out
 * from the bet itself.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

class IndexedBetItemContent(
    private val items: List<BetItem>,
    private val itemsKey: String,
    private val loadingAdvancedBet: Boolean,
    private val bonusValuesVisibility: Boolean,
    private val isInCouponVisibility: Boolean,
    private val betLockWording: BetLockWordingModel,
    private val onBetCheckedChange: (BetItem) -> Unit,
    private val onBetClick: (BetItem, Any?) -> Unit,
    private val onBetTypeClick: (BetItem, Any?) -> Unit,
    private val onEventClick: (EventItem, Long) -> Unit,
    private val onEventDetailsClick: (EventItem) -> Unit,
    private val onBetCodeShareClick: (String?, Any?) -> Unit,
    private val onBetCloseClick: (BetItem) -> Unit,
    private val onRecoveryButtonClick: (String, Any?, Any?) -> Unit,
    private val onRecoveryDismiss: (SBRecoveryBetITM, Any?) -> Unit,
    private val onEventAction: (Any?, Any?, Any?, Any?) -> Unit,
    private val onSpecifierTabSelected: (GameDetailsTabType) -> Unit,
    private val onPhaseChange: (BetPhase, Any?) -> Unit,
    private val onCashoutClick: (BetItem, Any?) -> Unit,
    private val betsTheme: MyBetsTheme,
    private val onBetStateChange: (Any?, Any?) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // An index outside 0 until items.size throws, so the lazy list must declare exactly
        // items.size entries for this content.
        val item = items[index]
        // isOpen() is read again on each composition, so the active flag follows the bet's current
        // state rather than a value fixed at construction.
        val isBetActive = item.isOpen()
        // itemsKey is forwarded under the name loadingEventId and loadingAdvancedBet under
        // isLoadingDetails, so those renderer parameters come from these two constructor values.
        RenderBetItemContent(
            loadingEventId = itemsKey,
            isLoadingDetails = loadingAdvancedBet,
            bonusValuesVisibility = bonusValuesVisibility,
            isInCouponVisibility = isInCouponVisibility,
            betLockWording = betLockWording,
            onBetCheckedChange = onBetCheckedChange,
            onBetClick = onBetClick,
            onBetTypeClick = onBetTypeClick,
            onEventClick = onEventClick,
            item = item,
            onEventDetailsClick = onEventDetailsClick,
            onBetCodeShareClick = onBetCodeShareClick,
            onBetCloseClick = onBetCloseClick,
            onRecoveryButtonClick = onRecoveryButtonClick,
            onRecoveryDismiss = onRecoveryDismiss,
            onEventAction = onEventAction,
            onSpecifierTabSelected = onSpecifierTabSelected,
            onPhaseChange = onPhaseChange,
            onCashoutClick = onCashoutClick,
            betsTheme = betsTheme,
            isBetActive = isBetActive,
            onBetStateChange = onBetStateChange
        )
    }
}
