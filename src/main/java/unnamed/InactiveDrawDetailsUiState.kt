/*
 * Screen state for an inactive draw; every field defaults to an empty string or list, so a default
 * instance carries no content.
 */
package unnamed

data class InactiveDrawDetailsUiState(
    val id: String = "",
    val title: String = "",
    val primaryImageUrl: String = "",
    val expiredDate: String = "",
    val drawDate: String = "",
    val rewards: List<DrawRewardUiItem> = emptyList(),
    val topTwoWinners: List<DrawWinnerUiItem> = emptyList(),
    val winners: List<DrawWinnerUiItem> = emptyList(),
    val description: String = "",
    val termsUrl: String = ""
)
