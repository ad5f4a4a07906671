package unnamed

import androidx.compose.ui.graphics.Color

/**
 * borderColor falls back to ColorKt2.h(). Only LOBBY_BETS overrides it.
 */
enum class BetCardStyle(val backgroundColor: Color, val borderColor: Color = ColorKt2.h()) {
    BET_SUMMARY(
        backgroundColor = ThemeColors.summaryBackground(),
        ),
    PLAY_DRAWS(
        backgroundColor = ColorKt2.copy(ThemeColors.drawsBackground(), 0.38F),
       ),
    LOBBY_BETS(
        backgroundColor = ThemeColors.lobbyBackground(),
        borderColor = ColorKt2.f()
    )


}
