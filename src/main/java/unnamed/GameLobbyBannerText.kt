/*
 * Banner text with a required jackpot prize and an optional category and id.
 */
package unnamed

data class GameLobbyBannerText(
    val prizeCategoryId: Int? = null,
    val jackpotPrize: String,
    val prizeCategory: String = "",
)
