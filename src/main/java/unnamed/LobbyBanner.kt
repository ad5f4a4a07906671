package unnamed

import gr.dorberen.store.domain.lobby.setup.entity.LoyaltyLobbyButtonType

/**
 * Holds one lobby banner's localized texts, links, text color and the button type it uses.
 */
data class LobbyBanner(
    val id: String,
    val url: LocalizedText,
    val photoUrl: LocalizedText,
    val title: LocalizedText,
    val text: LocalizedText,
    val textColor: String,
    val buttonText: LocalizedText,
    val buttonType: LoyaltyLobbyButtonType,
)
