/*
 * Holds one loyalty lobby banner as an immutable value usable wherever a LobbyItem is expected.
 */
package unnamed

import gr.dorberen.store.domain.lobby.setup.entity.LoyaltyLobbyButtonType

/**
 * Every field has a default, so a no-argument instance is an EMPTY_BANNER with NO_BUTTON, blank
 * text and textColor -1.
 */
data class LoyaltyLobbyBannerItem(
    val id: String = "",
    val photoUrl: String = "",
    val title: String = "",
    val description: String = "",
    val textColor: Int = -1,
    val buttonText: String = "",
    val buttonType: LoyaltyLobbyButtonType = LoyaltyLobbyButtonType.NO_BUTTON,
    val type: BannerType = BannerType.EMPTY_BANNER
) :
    LobbyItem
