package unnamed

import androidx.compose.ui.graphics.Color

/**
 * How a bet row's footer shows (OpapGamesBetUiItem.betFooterUiItem): its title, whether it stands
 * out, its status label and the colours of its texts; null where the list leaves the row's own.
 */
class BetDisplayConfig(
    val titleResId: Int? = null,
    val highlighted: Boolean = false,
    val statusLabel: Int? = null,
    val oddsLabelResId: Int? = null,
    val statusColor: Color? = null,
    val statusLabelColor: Color? = null,
    val statusBackgroundColor: Color? = null,
    val accentColor: Color? = null,
    val statusType: Color? = null,
    val primaryColor: Color? = null,
    val secondaryColor: Color? = null,
)
