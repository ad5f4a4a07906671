/*
 * Holds one high-winner entry for display. Each instance gets a fresh random UUID unless one is
 * passed, and copies keep theirs.
 */
package unnamed

import java.util.UUID

data class KinoHighWinnerUiItem(
    val uniqueId: String = UUID.randomUUID().toString(),
    val iconRes: Int? = null,
    val amount: String = "",
    val date: String = "",
    val location: String = "",
    val combination: String = "",
    val combinationType: String = "",
    val type: HomeItemType = HomeItemType.WINNER,
    val isBonus: Boolean = false,
    val isCloseToWin: Boolean = false,
)
