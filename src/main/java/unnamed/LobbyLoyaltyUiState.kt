/*
 * Holds lobby loyalty screen state in Compose MutableState fields, so a write to any of them
 * triggers recomposition, together with the click callbacks the screen invokes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The banned date and the tiers card start as null until a value is written, and the callbacks
 * have no defaults, so every caller must supply them.
 */
data class LobbyLoyaltyUiState(
    val missionsUiState: MutableState<LobbyMissionUiState> = mutableStateOf(LobbyMissionUiState()),
    val bannedDate: MutableState<String?> = mutableStateOf(
        null
    ),
    val loyaltyTiersCard: MutableState<LoyaltyCoreUiState?> = mutableStateOf(
        null
    ),
    val onMissionsClicked: Function0<Unit>,
    val onUnlockMissionClicked: Function1<ComponentStyle, Unit>,
    val onShowLoyaltyRewardsClicked: Function0<Unit>,
    val onLoyaltyBannerClicked: Function1<LoyaltyLobbyBannerItem, Unit>,
    val onCreateVoucherClicked: Function0<Unit>,
    val onLoyaltyClicked: Function0<Unit>
)
