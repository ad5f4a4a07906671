package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The Eurojackpot lobby fragment's state (EurojackpotLobbyFragmentViewModel.state, read by
 * EurojackpotNavHost): the jackpot banner, a placed or saved bet's one-shot success event, and the
 * coupon to show on the play screen.
 */
class EurojackpotUiState(
    val bannerState: MutableState<JackpotBannerState?> = mutableStateOf(null),
    val successEvent: MutableState<Unit?> = mutableStateOf(null),
    val couponEvent: MutableState<BetSlip?> = mutableStateOf(null),
)
