package unnamed

import androidx.compose.runtime.Composable

/**
 * One row of the my-rewards lists (a won prize or a common voucher): its key, its place in the
 * section, the values the filters match, its card and its details sheet.
 */
interface LoyaltyItem {
    val id: String
    val sortOrder: Long?
    val rewardsCategoryId: Int?
    val gameIds: List<Int>
    val valueId: Int?

    @Composable
    fun DrawInList()

    @Composable
    fun DrawItemDetails()
}
