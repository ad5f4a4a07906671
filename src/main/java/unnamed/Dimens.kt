package unnamed

import androidx.compose.ui.unit.dp

object Dimens {
    /** The leaderboards' filter menu gaps. */
    val gapM = 16.dp
    val gapS = 8.dp

    /**
     * sizeLarge is 24 dp bigger than sizeSmall.
     */
    val sizeLarge = 80.dp
    val sizeSmall = 56.dp

    // A past draw's details (DrawDetailsGeneralComposables): the screen's edges, the prize rows'
    // cells, the sheet's scroll indicator.
    val screenPadding = 16.dp
    val cellPadding = 6.dp
    val jackpotCellPadding = 8.dp
    val smallSpacing = 4.dp
    val totalColumnsPadding = 8.dp
    val scrollIndicatorHeight = 28.dp
    val scrollBarHeight = 4.dp

    // The Kino C2W grid (RandomSelectionsContent): its items' spacing and corners, the grid's corners.
    val padding = 4.dp
    val itemCorner = 4.dp
    val gridCorner = 8.dp
}
