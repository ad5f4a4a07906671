package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Brush

/**
 * The voucher redemption screen's state (LoyaltyVoucherRedemptionViewModel): the member's euros and the vouchers they
 * cover ([voucherState]), the tier's background, the voucher just created ([voucherText]) or a failed one, the signal
 * that no voucher is affordable, the info popup, the tutorial's two tooltips and a navigation to the lobby.
 */
data class RedemptionUiState(
    val onPullToRefresh: () -> Unit,
    val onCloseTooltip: () -> Unit,
    val onShowTooltip: () -> Unit,
    val loading: MutableState<Boolean> = mutableStateOf(false),
    val voucherState: MutableState<LoyaltyUserUiState?> = mutableStateOf(null),
    val tierTheme: MutableState<Pair<String?, Brush>?> = mutableStateOf(null),
    val voucherText: MutableState<String?> = mutableStateOf(null),
    val voucherFailed: MutableState<Boolean> = mutableStateOf(false),
    val emptyVouchers: RedemptionSignal = RedemptionSignal(),
    val popupState: MutableState<Boolean> = mutableStateOf(false),
    val tutorialTooltip: RedemptionTooltip = RedemptionTooltip(),
    val tooltip: RedemptionTooltip = RedemptionTooltip(),
    val navigation: NavigationState<String> = NavigationState(),
)

/** A tooltip of the redemption screen, shown while [visible]. */
class RedemptionTooltip(val visible: MutableState<Boolean> = mutableStateOf(false))

/** A one-off event of the redemption screen: a new [signal] value each time it happens. */
class RedemptionSignal(val signal: MutableState<Unit?> = mutableStateOf(null))
