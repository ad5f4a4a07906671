/*
 * Holds display data for one paytable row: its number item, optional image styling, and winnings
 * and bonus texts with their colours.
 */
package unnamed

class PaytableWinningsUiModel(
    val paytableNumberUiItem: PaytableNumberUiItem,
    val image: Int? = null,
    val imageAlpha: Float? = null,
    val imageBackgroundColor: ThemeColor? = null,
    val winnings: String,
    val bonusWinnings: String,
    val winningsBackgroundColor: ThemeColor,
    val winningsTextColor: Long,
    val bonusWinningsBackgroundColor: ThemeColor,
    val bonusWinningsTextColor: Long,
)
