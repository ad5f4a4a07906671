/*
 * Adds price-boost sections to a lazy list, each a header with a rotating arrow and, when
 * expanded, a row of boosted-price cards. Header clicks pass through PriceBoostClickHandler to
 * onEvent, and card selections pass through PriceBoostSelectionAdapter to onEventClick. The
 * isLoading flag turns off header clicks and also drives the placeholders and cards. Handlers and
 * test-tag semantics are remembered against their inputs, so recomposition reuses them.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.Text
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionEvent
import kotlinx.collections.immutable.ImmutableList

/**
 * Header row for one section. The enabled parameter carries the loading flag, so true means
 * placeholders are shown and clicks are off.
 */
@Composable
private fun PriceBoostSectionHeader(
    section: ExpandableSectionUiModel,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(8.dp, 10.dp),
    textStyle: TextStyle = AppTheme.typography.sectionTitle,
    color: Color = AppTheme.colors.sectionTitle,
) {
    // Holds the arrow's rotation in degrees, animated to 180 when the section is expanded and back
    // to 0 when it is collapsed.
    val animatedImageAlpha by animateFloatAsState(
        targetValue = if (section.isExpanded()) 180f else 0f, label = "rotation",
    )
    // Because clickable receives the inverse of enabled, clicks are accepted only while not
    // loading.
    Row(
        modifier = modifier
            .clickable(enabled = !enabled, onClick = onClick)
            .padding(padding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The lambda form of graphicsLayer reads the angle at draw time, so animation frames
        // rotate the icon without recomposing the row.
        Image(
            painter = painterResource(IconResources.arrow),
            contentDescription = null,
            modifier = Modifier
                .size(12.dp)
                .loadingPlaceholder(enabled)
                .graphicsLayer { rotationZ = animatedImageAlpha },
        )
        Text(
            text = section.header,
            modifier = Modifier.loadingPlaceholder(enabled),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle,
        )
    }
}

/**
 * Emits one lazy item per section. selectedEvents, hotBetOutcomes and addEventToBetSlip are passed
 * unchanged to both the row and every card.
 */
fun LazyListScope.priceBoostsSection(
    priceBoostsEvents: ImmutableList<ExpandableSectionUiModel>,
    isLoading: Boolean,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    theme: CompetitionTheme,
    onEvent: (CompetitionEvent) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (String, SportEventStatus, SportDetails) -> Unit,
) {
    // Keys items by section id, so remembered handlers and animation state stay with their section
    // when the list changes. Two sections that share an id would break the lazy list's unique-key
    // rule.
    items(
        count = priceBoostsEvents.size,
        key = { eventKey(priceBoostsEvents[it]) },
    ) {
        val section = priceBoostsEvents[it]
        // The header and its expandable cards stack inside one lazy item, so they scroll and
        // animate as a unit.
        Column {
            // The click handler is remembered against onEvent and section, so a new one is built
            // only when either of them changes.
            PriceBoostSectionHeader(
                section = section,
                enabled = isLoading,
                onClick = remember(onEvent, section) { PriceBoostClickHandler(onEvent, section) },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(theme.sectionBackgroundColor),
            )
            // Cards animate in and out as the section's expanded flag flips.
            AnimatedVisibility(visible = section.isExpanded()) {
                // The trailing lambda builds a card from the index, model and tag it receives, and
                // the tag and index become the card's test tag. The selection adapter is
                // remembered only against onEventClick, so every card reuses it until that
                // callback changes.
                priceBoostsItemsRow(
                    items = section.items,
                    backgroundColor = theme.priceBoostsBackgroundColor,
                    selectedEvents = selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    addEventToBetSlip = addEventToBetSlip,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(theme.sectionBackgroundColor),
                    isOutright = false,
                ) { index, priceBoost, tag ->
                    priceBoostCardItem(
                        priceBoost = priceBoost,
                        backgroundColor = theme.priceBoostsBackgroundColor,
                        selectedEvents = selectedEvents,
                        hotBetOutcomes = hotBetOutcomes,
                        addEventToBetSlip = addEventToBetSlip,
                        modifier = Modifier
                            .height(170.dp)
                            .size(335.dp)
                            .semantics(properties = remember(tag, index) { ItemTestTagSemantics(tag, index) }),
                        label = stringResource(R.string.priceBoostLabel),
                        isLoading = isLoading,
                        titleStyle = AppTheme.typography.cardTitle,
                        subtitleStyle = AppTheme.typography.cardSubtitle,
                        priceStyle = AppTheme.typography.cardTitle,
                        isPriceBoost = true,
                        colors = theme.priceBoostCardColors,
                        isOutright = false,
                        onSelected = remember(onEventClick) { PriceBoostSelectionAdapter(onEventClick) },
                    )
                }
            }
        }
    }
}

/**
 * Supplies the lazy-list key, which is simply the section id.
 */
private fun eventKey(section: ExpandableSectionUiModel): Any = section.id()
