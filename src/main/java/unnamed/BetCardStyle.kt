/*
 * Defines three card styles, each pairing a theme-derived background with a border colour.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * borderColor falls back to Color.h(). Only LOBBY_BETS overrides it.
 */
enum class BetCardStyle(val backgroundColor: Color, val borderColor: Color = Color.h()) {
    BET_SUMMARY(
        backgroundColor = ThemeColors.summaryBackground(),
        ),
    /**
     * Only this style uses a copy of its theme colour with 0.38 passed as the alpha.
     */
    PLAY_DRAWS(
        backgroundColor = Color.copy(ThemeColors.drawsBackground(), 0.38F),
       ),
    LOBBY_BETS(
        backgroundColor = ThemeColors.lobbyBackground(),
        borderColor = Color.f()
    )


}
