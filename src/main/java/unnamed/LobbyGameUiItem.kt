/*
 * Lobby game entry with its display text and background image reference.
 */
package unnamed

import gr.dorberen.store.domain.lobby.setup.entity.LobbyGameType

data class LobbyGameUiItem(
    val game: LobbyGameType,
    val text: String,
    val backgroundImage: String
)
