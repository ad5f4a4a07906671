package unnamed

import androidx.annotation.StringRes

/**
 * The text fields are string resource ids with defaults. renderAsRibbon defaults to true.
 */
data class CountDownModel(
    @StringRes val bookClosedText: Int = StringConstants.bookClosed,
    @StringRes val bookClosingInHardCapText: Int = StringConstants.bookClosingInHardCap,
    @StringRes val bookClosingInSoftCapText: Int = StringConstants.bookClosingInSoftCap,
    @StringRes val bookClosingAt: Int = StringConstants.bookClosingAt,
    val renderAsRibbon: Boolean = true
)
