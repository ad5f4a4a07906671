package gr.dorberen.store.ui.loyalty.prizes.model

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

/** What a loyalty prize is for: the game its voucher is played in, draw participations, or nothing (a lost spin); with its colours. */
@Keep
enum class LoyaltyPrizeUiType(val lightColor: Color, val darkColor: Color) {
    KINO(Color(0xFFFFCC80), Color(0xFFE65100)),
    POWERSPIN(Color(0xFF81D4FA), Color(0xFF01579B)),
    EUROJACKPOT(Color(0xFFFFF59D), Color(0xFFF57F17)),
    FIREBLAZE(Color(0xFFEF9A9A), Color(0xFFB71C1C)),
    PARTICIPATIONS(Color(0xFFA5D6A7), Color(0xFF1B5E20)),
    LOST(Color(0xFFE0E0E0), Color(0xFF616161)),
}
