/*
 * Turns a flat wager list into a display list that alternates date headers with bet cards. Wagers
 * are bucketed by their date formatted as a day string. Each bucket emits one header, then one
 * card per wager. Each card is built by the injected BetsUiMapper and then restyled with fixed
 * shape, elevation, gradient and footer values.
 */
package unnamed

import androidx.compose.ui.unit.dp
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper

/**
 * Maps a flat list of wager wrappers into grouped UI state with date section headers.
 */
class WagerGroupMapper(private val fireblazeBetsUiMapper: BetsUiMapper) {

    /**
     * Groups wagers by date and converts them to BetHistoryState items with date section headers.
     */
    fun groupWagers(wagers: List<WagerWrapperContract>): List<BetHistoryState> {
        // Empty input yields no headers at all.
        if (wagers.isEmpty()) return emptyList()

        // Group by date
        val groupedByDate = wagers.groupBy { wagerContract ->
            val wager = wagerContract as FireblazeWagerWrapper
            // Every element must be a FireblazeWagerWrapper or the cast throws. Wagers with a null
            // date share one null key, and groupBy keeps keys in first-seen order, so sections
            // follow the input order rather than a sorted date order.
            wager.date?.let { it.formatMillis("dd/MM/yyyy") }
        }

        // Create items with date section headers
        return buildList {
            for ((date, wagers) in groupedByDate) {
                // The bucket key is converted between the two patterns, and the null-date bucket
                // gets an empty-string header.
                val formattedDate = date?.let {
                    it.convertDateFormat("dd/MM/yyyy", "dd MMMM")
                } ?: ""

                add(BetHistoryState.Header(formattedDate))

                // Transform and add bet items
                wagers.forEach { wagerContract ->
                    val wager = wagerContract as FireblazeWagerWrapper
                    val status = BetStatusMapper.toTicketStatus(wager.status)
                    // Only WINNING gets the winning border; every other mapped status uses the
                    // default border.
                    val topGradientColor = if (status == TicketStatus2.WINNING) {
                        ColorPalette.winningBorder()
                    } else {
                        ColorPalette.defaultBorder()
                    }

                    // The mapper's result is copied, not rebuilt. Shape, elevation and top
                    // gradient override its card, and the footer is replaced by a fixed bet-label
                    // config whatever the wager's status.
                    val uiItem = fireblazeBetsUiMapper.map(wager)
                    add(
                        BetHistoryState.Card(
                            uiItem.copy(
                                betCardUiItem = uiItem.betCardUiItem.copy(
                                    shape = shapeFromDp(Dimensions.size2),
                                    elevation = 0.dp,
                                    topGradientColor = topGradientColor
                                ),
                                betFooterUiItem = BetDisplayConfig(
                                    statusLabel = R.string.bet_label,
                                    statusBackgroundColor = ColorPalette.gradientMiddle(),
                                    statusType = ColorPalette.gradientBottom()
                                )
                            )
                        )
                    )
                }
            }
        }
    }
}
