package unnamed

import androidx.compose.ui.unit.dp
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper

class FireblazeBetHistoryMapper(
    private val fireblazeBetsUiMapper: BetsUiMapper
) {

    operator fun invoke(wagers: PagingDataContract<WagerWrapperContract>): PagingDataContract<BetHistoryState> {
        // Every wager is cast to FireblazeWagerWrapper, so any other wrapper type throws here.
        val list = wagers.scroll { (it as FireblazeWagerWrapper).let {
                // Only winning tickets get the winning gradient. Every other status uses the
                // default color.
                val color = when (BetStatusMapper.toTicketStatus(it.status)) {
                    TicketStatus.WINNING -> ColorPalette.winningColor()
                    else -> ColorPalette.defaultColor()
                }
                BetHistoryState.Item(
                    item = fireblazeBetsUiMapper.map(it).run {
                        copy(
                            betCardUiItem = betCardUiItem.copy(
                                shape = ResourceProvider.cardShape(),
                                elevation = 0.dp,
                                topGradientColor = color
                            ),
                            betDisplayConfig = BetDisplayConfig(
                                statusLabel = StringRes.betStatusLabel,
                                statusLabelColor = ColorKt2.Companion.labelColor(),
                                statusBackgroundColor = ColorPalette.statusBackgroundColor()
                            )
                        )
                    }
                )
            }
        }
        val listWithSeparators = list.withPagerLayout(
            generator = { previous, current ->
                when {
                    // A separator is only produced between two items, so none comes before the
                    // first item.
                    previous != null &&
                            current != null -> {
                        // Dates are compared at day level, so items from the same calendar day
                        // stay in one group.
                        val previousDate = (millis = previous.item.date).formatMillis(format = "dd/MM/yyyy")
                        val currentDate = (millis = current.item.date).formatMillis(format = "dd/MM/yyyy")
                        if (previousDate != currentDate) {
                            // The label uses the current item's day and month name with no year.
                            BetHistoryState.DateSeparator(
                                (date = currentDate).convertDateFormat(inputFormat = "dd/MM/yyyy",
                                    outputFormat = "dd MMMM")
                            )
                        } else null
                    }

                    else -> null
                }
            }
        )
        return listWithSeparators
    }
}
