/*
 * Lobby entry for one game type with its draw, jackpot and banner data.
 */
package unnamed

data class GameLobbyItem(
    var nextDraw: String = "",
    val type: LobbyType,
    var jackpotfull: Boolean = true,
    var gameLobbyBannerTexts: List<GameLobbyBannerText> = emptyList(),
)
