/*
 * Holds string resource ids for the closed and closing texts and a ribbon flag. The defaults point
 * at the app's own strings.
 */
package unnamed

import androidx.annotation.StringRes

data class CountDownModel(
    @StringRes val bookClosedText: Int = R.string.bookClosed,
    @StringRes val bookClosingInHardCapText: Int = R.string.bookClosingInHardCap,
    @StringRes val bookClosingInSoftCapText: Int = R.string.bookClosingInSoftCap,
    @StringRes val bookClosingAt: Int = R.string.bookClosingAt,
    val renderAsRibbon: Boolean = true
)
