/*
 * Voucher display data; a missing amount reads as an empty string.
 */
package unnamed

import androidx.compose.ui.graphics.Brush

data class MyRewardsCommonVoucherUiItem(
    private val amount: String?,
    val tierBackground: String?,
    val tierGradient: Brush,
) {
    fun getAmount(): String = amount ?: ""
}
