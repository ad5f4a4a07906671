/*
 * Draws the price boosts section of a Compose screen: a header plus a horizontal lazy row of
 * tappable boost cards, or an error message. PriceBoosts chooses what to show from
 * uiState.loadingState and hands its list to PriceBoostsItemsRow. The row turns each model into a
 * PriceBoostsCardItem through a replaceable itemContent lambda. A card click sends its model up,
 * where it becomes an EventArguments and SportDetails pair for onEventClick. While loading,
 * placeholder models are shown and each text is drawn with loadingPlaceholder.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Fixed 150dp-high, full-width row with 16dp side padding, used to size the error message in place
 * of the card row.
 */
private val itemsRowModifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(horizontal = 16.dp)

@Composable
fun PriceBoosts(
    selectedEvents: List<EventOutcome>,
    hotBetOutcomes: List<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    uiState: PriceBoostsUiState,
) {
    val colors = themeColors(ThemeMode2.LIGHT)
    val sectionTag = stringResource(R.string.price_boosts_section_tag)
    // Keyed on loadingState, so the derived flag is rebuilt whenever that state object changes;
    // true only for LoadingState.Loading.
    val isLoading by remember(uiState.loadingState) {
        derivedStateOf { uiState.loadingState == LoadingState.Loading }
    }

    Column(
        modifier = Modifier
            .background(colors.background)
            .semantics { testTag = sectionTag },
    ) {
        // Error shows the header and a generic message, and NoResults draws nothing. Idle and
        // Loading share one branch that differs only through isLoading.
        when (uiState.loadingState) {
            is LoadingState.Error -> {
                PriceBoostsHeader()
                GenericErrorMessage(modifier = itemsRowModifier, color = colors.onSurface)
            }
            is LoadingState.NoResults -> Unit
            is LoadingState.Idle, is LoadingState.Loading -> {
                // The header and row appear only when priceBoostsList has entries, even while
                // loading, so an empty list in Loading shows nothing rather than placeholders.
                if (uiState.priceBoostsList.isNotEmpty()) {
                    PriceBoostsHeader()

                    // Each tap is reported as an upcoming event, using the model's eventId
                    // together with its sportId and sportName.
                    PriceBoostsItemsRow(
                        // Placeholder cards are shown while the boosts are loading.
                        items = if (isLoading) placeholderPriceBoosts() else uiState.priceBoostsList,
                        cardBackgroundColor = colors.surface,
                        selectedEvents = selectedEvents,
                        hotBetOutcomes = hotBetOutcomes,
                        addEventToBetSlip = addEventToBetSlip,
                        modifier = Modifier.fillMaxWidth(),
                        isLoading = isLoading,
                        onPriceBoostClicked = { priceBoostsUiModel ->
                            onEventClick(
                                EventArguments(
                                    type = SportEventStatus.UPCOMING,
                                    id = priceBoostsUiModel.eventId,
                                ),
                                SportDetails(
                                    id = priceBoostsUiModel.sportId,
                                    name = priceBoostsUiModel.sportName,
                                ),
                            )
                        },
                    )
                }
            }
        }
    }
}

/**
 * One boost card of fixed content: three text lines (outcome, event, selection), then an odds row
 * pinned to the bottom. A non-null tag replaces the outcome name as the first line's text. Tapping
 * the card passes its model to onPriceBoostClicked.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PriceBoostsCardItem(
    priceBoostsUiModel: PriceBoostsUiModel,
    backgroundColor: Color,
    selectedEvents: List<EventOutcome>,
    hotBetOutcomes: List<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    modifier: Modifier = Modifier,
    tag: String? = null,
    isLoading: Boolean = false,
    shape: Shape = PriceBoostCardShape,
    outcomeStyle: TextStyle = TypographyStyles.titleMedium,
    eventNameStyle: TextStyle = TypographyStyles.bodyMedium,
    selectionNameStyle: TextStyle = TypographyStyles.captionMedium,
    textColor: Color = generalTheme().genericTextColor,
    showSpacer: Boolean = true,
    oddsTheme: OutcomeTheme = OutcomeTheme.LIGHT,
    enabled: Boolean = true,
    onPriceBoostClicked: (PriceBoostsUiModel) -> Unit = { it },
) {
    val tag3 = stringResource(R.string.price_boost_selection_tag)
    val tag2 = stringResource(R.string.price_boost_event_tag)
    val tag1 = stringResource(R.string.price_boost_outcome_tag)

    // Card with onClick needs ExperimentalMaterialApi, which is why the opt-in is on this
    // function. Setting enabled to false stops taps.
    Card(
        onClick = { onPriceBoostClicked(priceBoostsUiModel) },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        backgroundColor = backgroundColor,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
        ) {
            // Each of the three texts gets its own test tag from a string resource and the same
            // loadingPlaceholder(isLoading) treatment, so all three change together.
            Text(
                text = tag ?: priceBoostsUiModel.outcome.name,
                modifier = Modifier
                    .loadingPlaceholder(isLoading)
                    .semantics { testTag = tag1 },
                color = textColor,
                style = outcomeStyle,
            )
            if (showSpacer) {
                Spacer(modifier = Modifier.height(8.dp))
            }
            Text(
                text = priceBoostsUiModel.eventName,
                modifier = Modifier
                    .loadingPlaceholder(isLoading)
                    .semantics { testTag = tag2 },
                color = textColor,
                style = eventNameStyle,
            )
            Text(
                text = priceBoostsUiModel.selectionName,
                modifier = Modifier
                    .loadingPlaceholder(isLoading)
                    .semantics { testTag = tag3 },
                color = textColor,
                style = selectionNameStyle,
            )

            // The weighted spacer takes all leftover height, which pushes PriceBoostsOutcome to
            // the bottom of the card whatever the text lengths.
            Spacer(modifier = Modifier.weight(1f))

            // The third and fourth arguments are flags computed by matching this outcome's
            // eventOutcome against selectedEvents and hotBetOutcomes.
            PriceBoostsOutcome(
                priceBoostsUiModel,
                addEventToBetSlip,
                selectedEvents.containsSameOutcome(priceBoostsUiModel.outcome.eventOutcome),
                hotBetOutcomes.containsOutcomeKey(priceBoostsUiModel.outcome.eventOutcome),
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                isLoading,
                oddsTheme,
            )
        }
    }
}

/**
 * Section header with its own test tag, the title, subtitle and icon from resources, and the
 * theme's generic text color.
 */
@Composable
private fun PriceBoostsHeader() {
    val headerTag = stringResource(R.string.price_boosts_header_tag)
    HomeContentItemHeader(
        modifier = Modifier.fillMaxWidth().semantics { testTag = headerTag },
        text = stringResource(R.string.price_boosts_title),
        color = generalTheme().genericTextColor,
        iconRes = R.drawable.ic_price_boosts,
        subtitle = stringResource(R.string.price_boosts_header_title_tag),
    )
}

/**
 * Horizontal list of boost cards. By default each card is 212dp high and 335dp wide, but a list of
 * one fills the row's width instead. Callers can replace itemContent entirely, and the default
 * closes over this call's parameters.
 */
@Composable
fun PriceBoostsItemsRow(
    items: List<PriceBoostsUiModel>,
    cardBackgroundColor: Color,
    selectedEvents: List<EventOutcome>,
    hotBetOutcomes: List<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp),
    contentPadding: PaddingValues = PaddingValues(start = 8.dp, end = 8.dp, bottom = 8.dp),
    onPriceBoostClicked: (PriceBoostsUiModel) -> Unit = {},
    itemContent: @Composable LazyItemScope.(index: Int, priceBoost: PriceBoostsUiModel, tag: String) -> Unit =
        { index, priceBoost, tag ->
            PriceBoostsCardItem(
                priceBoostsUiModel = priceBoost,
                backgroundColor = cardBackgroundColor,
                selectedEvents = selectedEvents,
                hotBetOutcomes = hotBetOutcomes,
                addEventToBetSlip = addEventToBetSlip,
                modifier = Modifier
                    .height(212.dp)
                    .then(if (items.size == 1) Modifier.fillParentMaxWidth() else Modifier.width(335.dp))
                    .semantics { testTag = tag + "-" + index },
                isLoading = isLoading,
                onPriceBoostClicked = onPriceBoostClicked,
            )
        },
) {
    // The base test tag gets the item index appended per card, so index 2 is tagged as the tag
    // text followed by "-2".
    val tag = stringResource(R.string.price_boost_item_tag)

    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
    ) {
        // Items are keyed by id, so ids must be unique within items, placeholders included, or the
        // lazy row fails on duplicate keys. The constant null contentType puts every item in one
        // reuse pool.
        itemsIndexed(
            items = items,
            key = { _, item -> item.id },
            contentType = { _, _ -> null },
        ) { index, item ->
            itemContent(index, item, tag)
        }
    }
}
