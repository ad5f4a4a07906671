/*
 * Turns a paged stream of wagers into bet-history card states. Each wager is cast, mapped by the
 * injected BetsUiMapper, then restyled: a flat rounded card, a top gradient chosen by ticket
 * status, and a fixed status footer. The mapped paging data is then passed through withDayHeaders.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.map
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper

class FireblazeBetHistoryMapper(
    private val fireblazeBetsUiMapper: BetsUiMapper
) {

    operator fun invoke(wagers: PagingData<WagerWrapperContract>): PagingData<BetHistoryState> {
        // Every item must be a FireblazeWagerWrapper, since any other WagerWrapperContract makes
        // this cast throw ClassCastException.
        val list: PagingData<BetHistoryState> = wagers.map { (it as FireblazeWagerWrapper).let {
                // Only a WINNING ticket status gets the winning colour, and every other status
                // uses the default gradient.
                val color = when (BetStatusMapper.toTicketStatus(it.status)) {
                    TicketStatus2.WINNING -> ColorPalette.winningColor()
                    else -> ColorPalette.defaultGradientColor()
                }
                BetHistoryState.Card(
                    fireblazeBetsUiMapper.map(it).run {
                        // The copy keeps the mapped item's other fields, overrides only the card
                        // styling, and replaces the footer outright.
                        copy(
                            betCardUiItem = betCardUiItem.copy(
                                shape = shapeFromDp(Dimensions.size2),
                                elevation = 0.dp,
                                topGradientColor = color
                            ),
                            betFooterUiItem = BetDisplayConfig(
                                statusLabel = R.string.betStatusLabel,
                                statusLabelColor = ColorPalette.accent,
                                statusBackgroundColor = ColorPalette.primary
                            )
                        )
                    }
                )
            }
        }
        return list.withDayHeaders()
    }
}
