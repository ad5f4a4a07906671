package unnamed

import java.util.Locale

/**
 * The lobby's game tiles. The set-up's game order (kept by the store) decides which games show and
 * in what order; with no order yet, every tile shows in its default order.
 */
class LobbyGamesUiMapper(private val lobbySetupStore: LobbySetupStore) {
    fun map(setup: LobbySetup): List<GameLobbyItem> {
        val order = lobbySetupStore.games
        val types = if (order.isEmpty()) {
            LobbyType.entries
        } else {
            order.mapNotNull { game -> LobbyType.entries.firstOrNull { it.gameId == game.gameId || it.name == game.name } }
        }
        return types.map { GameLobbyItem(type = it) }
    }
}

/** The games menu: one entry per menu game. */
class GamesMenuUiMapper {
    fun map(setup: LobbySetup): List<GameMenuItem> = GameMenuType.entries.map {
        GameMenuItem(titleRes = it.titleRes, iconRes = R.drawable.lobby_menu_icon, action = GameMenuAction(it))
    }
}

/** The promotion carousel: the set-up's promotion banners, or one empty banner when it has none. */
class LobbyBannerUiMapper {
    fun map(setup: LobbySetup): List<MatchLobbyItem> = setup.promotion.map {
        MatchLobbyItem(
            id = it.id,
            style = BannerStyle.SIMPLE_BANNER,
            image = it.photoUrl.localized(),
            deeplink = it.url.localized().ifEmpty { null },
        )
    }.ifEmpty { listOf(MatchLobbyItem()) }

    private fun LocalizedText.localized(): String =
        (if (Locale.getDefault().language == "el") gr else en).orEmpty()
}

/**
 * Applies what the lobby learned about games to their tiles: next-draw times by game id, and the
 * jackpot texts of [GameExtraInfo].
 */
class GamesUiMapper {
    fun map(
        games: List<GameLobbyItem>,
        extraInfo: Map<String, GameExtraInfo>,
        nextDraws: Map<String, String>,
    ): List<GameLobbyItem> = games.map { game ->
        val info = extraInfo[game.type.gameId]
        game.copy(
            nextDraw = nextDraws[game.type.gameId] ?: game.nextDraw,
            jackpotfull = info?.jackpotfull ?: game.jackpotfull,
            gameLobbyBannerTexts = info?.gameLobbyBannerTexts ?: game.gameLobbyBannerTexts,
        )
    }
}
