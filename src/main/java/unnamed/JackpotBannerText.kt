/*
 * Bundles a string resource id, amount, extra flag and optional texts.
 */
package unnamed

import androidx.annotation.StringRes

data class JackpotBannerText(
    @StringRes
    val bannerText:Int,
    val distributedAmount: String,
    val isExtra:Boolean,
    val nextDraw:String = "",
    val prizeCategory:String = "",
)
