/*
 * Renders a horizontally scrolling row of event cards, each drawn by EventCardCarouselScaffold,
 * and sends a card's click to one of three callbacks depending on the kind of card. When items is
 * empty the Column stays blank. Selected outcomes, hot-bet outcome strings and the bet-slip
 * callback go unchanged to every card, and the loading state is reduced to one Boolean that all
 * cards share.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

@Composable
fun EventCardCarousel(
    items: ListSlice<CarouselEventCardModel>,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    onOutrightEventClicked: (String) -> Unit,
    onPromotionClick: (String) -> Unit,
    loadingState: LoadingState
) {
    // Both tags come from string resources, so UI tests can find the row and, with the index
    // appended, each card.
    val test_tag = stringResource(R.string.event_card_carousel)
    val card_test_tag = stringResource(R.string.carousel_card)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (items.isNotEmpty()) {
            LazyRow(
                modifier = Modifier.semantics {
                    testTag = test_tag
                },
                contentPadding = PaddingValues(start= 16.dp, end = 16.dp, top = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The index suffix keeps card tags distinct: the third card, at index 2, gets the
                // card tag with 2 appended.
                itemsIndexed(items = items, itemContent = { index, item ->
                    EventCardCarouselScaffold(
                        item,
                        selectedEvents,
                        hotBetOutcomes,
                        loadingState == LoadingState.Loading,
                        card_test_tag + index,
                        {
                            // The first true branch wins, so a card flagged as both a promotion
                            // and an outright goes to onPromotionClick.
                            when{
                                item.isPromotionCard -> onPromotionClick(item.linkToPromotion)
                                item.isOutright -> onOutrightEventClicked(item.tournamentId)
                                else -> {
                                    // Regular events open with LIVE or UPCOMING status, chosen by
                                    // isLive, along with the event ID and the sport's ID and name.
                                    onEventClick(
                                        EventArguments(
                                            if (item.isLive) SportEventStatus.LIVE else SportEventStatus.UPCOMING,
                                            item.id
                                        ),
                                        SportDetails(item.sportId, item.sportName),
                                    )
                                }
                            }
                        },
                        addEventToBetSlip,
                        leftImage = {}
                    )
                })
            }
        }
    }
}
