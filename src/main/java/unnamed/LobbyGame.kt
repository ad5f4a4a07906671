package unnamed

import gr.dorberen.store.domain.lobby.setup.entity.LobbyGameType

/** A game the lobby set-up promotes (the tipster game), with the banners it adds for each kind of player. */
data class LobbyGame(
    val imageUrl: LocalizedText,
    val type: LobbyGameType,
    val priority: Int,
    val text: LocalizedText,
    val loyaltyBanner: LobbyBanner?,
    val nonLoyaltyBanner: LobbyBanner?,
)
