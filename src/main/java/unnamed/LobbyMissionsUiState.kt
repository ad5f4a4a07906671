package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The lobby's missions bar: what it shows ([state]) and what its buttons call in the lobby. */
class LobbyMissionsUiState(
    val onShowMissionsClicked: () -> Unit,
    val onMissionClicked: (LoyaltyMission) -> Unit,
    val onShowRewardsClicked: () -> Unit,
    val onBannerButtonClicked: (LoyaltyLobbyBannerItem) -> Unit,
    val onCreateVoucherClicked: () -> Unit,
    val onLoyaltyClicked: () -> Unit,
) {
    /** The bar's missions and loyalty banners, and whether the rewards and the tutorial are open. */
    class State(
        val items: List<LoyaltyMission> = emptyList(),
        val banners: List<LoyaltyLobbyBannerItem> = emptyList(),
        val rewardsVisible: MutableState<Boolean> = mutableStateOf(false),
        val tutorialVisible: MutableState<Boolean> = mutableStateOf(false),
    )

    val state: MutableState<State> = mutableStateOf(State())

    /** Shows the missions and banners of [content]; whether the rewards and the tutorial are open stays. */
    fun update(content: State) {
        state.value = State(content.items, content.banners, state.value.rewardsVisible, state.value.tutorialVisible)
    }
}

/** What the lobby's missions bar calls back in the lobby. */
interface LobbyMissionsListener {
    fun onShowRewardsButtonClicked()

    fun onMissionClicked(mission: LoyaltyMission)
}
