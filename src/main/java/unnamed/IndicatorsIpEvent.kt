/*
 * Draws the indicator strip of a sport event card from the given event, theme and flags, and holds
 * no state of its own. IndicatorsIpEvent lays out a left group (live label, timer, favourite star,
 * streaming and leading icons), then an optional market group (live-stats toggle and market
 * count), and after that row, the live-stats panel. Each helper passes isFavorite and
 * theme.accentColor into indicatorModifier, so every indicator reacts to the favourite state in
 * the same way. The live-stats toggle sends back the card's index, so the caller can tell which
 * item changed.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Wraps the live-stats toggle with 16dp end padding. The toggle accepts input only while
 * isFavorite is true. The toggle's Boolean is forwarded together with the card index, so a list
 * owner can tell cards apart.
 */
@Composable
private fun LiveStatsToggleColumn(
    index: Int,
    isFavorite: Boolean,
    liveStatsEnabled: Boolean,
    theme: SportEventSectionTheme,
    onShowLiveStatsClicked: (Boolean, Int) -> Unit
) {
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LiveStatsToggle(
            backgroundColor = theme.toggleColor,
            onCheckedChange = { onShowLiveStatsClicked(it, index) },
            toggleEnabled = isFavorite,
            checked = liveStatsEnabled,
            textColor = theme.accentColor
        )
    }
}


@Composable
private fun LiveStreamingIndicator(
    isFavorite: Boolean,
    theme: SportEventSectionTheme
) {
    // The label is read here, outside the semantics block, because stringResource is composable
    // and the semantics lambda is not. The Image then passes a null contentDescription and sets
    // the label through semantics instead.
    val description = stringResource(id = R.string.live_streaming)
    Image(
        painter = painterResource(id = IconResources.liveStreaming),
        contentDescription = null,
        modifier = Modifier
            .semantics {
                contentDescription = description
            }
            .size(16.dp)
            .indicatorModifier(
                item = isFavorite,
                textColor = theme.accentColor
            ),
        colorFilter = ColorFilter.tint(
            color = theme.iconTint
        )
    )
}

/**
 * Emits the count text and its icon as two siblings with no container of their own, so they are
 * laid out by the caller's Row.
 */
@Composable
private fun MarketCounter(
    marketsCount: String,
    isFavorite: Boolean,
    theme: SportEventSectionTheme
) {
    val description = stringResource(id = R.string.markets)
    Text(
        modifier = Modifier
            .semantics {
                contentDescription = description
            }
            .indicatorModifier(
                item = isFavorite,
                textColor = theme.accentColor
            ),
        text = marketsCount,
        color = theme.textColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme2.typography.bodyMedium
    )
    // The 8dp icon has a 1dp top padding to line it up with the text, and it uses counterIconTint
    // rather than iconTint.
    Image(
        painter = painterResource(id = IconResources.market),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 4.dp, top = 1.dp)
            .size(8.dp)
            .indicatorModifier(
                item = isFavorite,
                textColor = theme.accentColor
            ),
        colorFilter = ColorFilter.tint(
            color = theme.counterIconTint
        )
    )
}

/**
 * The timer is always drawn, even when its text is empty; showTimer in the caller only controls
 * the LIVE label placed before it.
 */
@Composable
private fun Timer(
    text: String,
    isFavorite: Boolean,
    theme: SportEventSectionTheme,
) {
    val description = stringResource(id = R.string.timer)
    Text(
        text = text,
        modifier = Modifier
            .padding(end = 10.dp)
            .semantics {
                contentDescription = description
            }
            .indicatorModifier(
                item = isFavorite,
                textColor = theme.accentColor
            ),
        color = theme.timerColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme2.typography.bodyMedium
    )
}

/**
 * The star can be clicked only while isFavorite is false; once it is a favourite, taps are
 * ignored.
 */
@Composable
private fun FavoriteIndicator(
    isFavorite: Boolean,
    theme: SportEventSectionTheme,
    onClick: () -> Unit
) {
    Image(
        painter = painterResource(id = IconResources.favorite),
        contentDescription = null,
        modifier = Modifier
            .padding(end = 10.dp)
            .clickable(
                enabled = !isFavorite,
                onClick = onClick
            )
            .indicatorModifier(
                item = isFavorite,
                textColor = theme.accentColor
            )
    )
}

/**
 * showTimer controls the LIVE label and showLiveStreaming controls the "leading" icon. The
 * streaming icon depends only on event.hasLiveStreaming(), not on any flag.
 */
@Composable
internal fun IndicatorsIpEvent(
    theme: SportEventSectionTheme,
    event: EventUiModel,
    showLiveStatsToggle: Boolean = true,
    showFavoriteIndicator: Boolean = false,
    onFavoriteClick: (EventUiModel) -> Unit = {},
    liveStatsEnabled: Boolean,
    showMarketsIndicator: Boolean,
    index: Int,
    language: String,
    onShowLiveStatsClicked: (Boolean, Int) -> Unit,
    showLiveStreaming: Boolean,
    isFavorite: Boolean = false,
    showTimer: Boolean = false,
) {
    // A single 8dp value is reused for the row's vertical padding, the spacers before the icons,
    // and the market group's horizontal padding.
    val margin = 8f
    // timerOffset is cut to an Int before formatting, so an offset of 12.9 is passed as 12. The
    // text also depends on clock, sportId and the current Context's resources.
    val timerText = event.timerOffset.value.toInt().getTimerText(
        clock = event.clock,
        resources = LocalContext.current.resources,
        sportId = event.sportId
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = margin.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showTimer) {
                    LiveIndicator(
                        isFavorite = isFavorite,
                        theme = theme,
                    )
                }
                Timer(
                    text = timerText,
                    isFavorite = isFavorite,
                    theme = theme,
                )

                // Both the caller flag and the event's own favourite state must be true for the
                // star to appear.
                if (showFavoriteIndicator && event.favorite.value) {
                    FavoriteIndicator(
                        isFavorite = isFavorite,
                        theme = theme,
                        onClick = { onFavoriteClick(event) },
                    )
                }

                // Each spacer sits inside its icon's branch, so no gap is left when that icon is
                // hidden.
                if (event.hasLiveStreaming()) {
                    Spacer(modifier = Modifier.width(margin.dp))

                    LiveStreamingIndicator(
                        isFavorite = isFavorite,
                        theme = theme
                    )
                }

                if (showLiveStreaming) {
                    Spacer(modifier = Modifier.width(margin.dp))
                    Image(
                        painter = painterResource(id = IconResources.leading),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .indicatorModifier(
                                item = isFavorite,
                                textColor = theme.accentColor
                            ),
                        colorFilter = ColorFilter.tint(
                            color = theme.iconTint
                        )
                    )
                }

            }
        }

        // This group is a sibling of the left Column inside the full-width Row. Because that Row
        // is start-arranged, the group follows the left group directly instead of being pushed to
        // the far edge.
        if (showMarketsIndicator) {
            IndicatorsIpEventMarketRow(
                showLiveStatsToggle = showLiveStatsToggle,
                externalId = event.externalId,
                marketsCount = event.marketCount.toString(),
                index = index,
                isFavorite = isFavorite,
                liveStatsEnabled = liveStatsEnabled,
                theme = theme,
                onShowLiveStatsClicked = onShowLiveStatsClicked,
                modifier = Modifier.padding(horizontal = margin.dp)
            )
        }
    }

    // The panel is emitted after the Row, so the caller's container decides where it goes. It
    // needs live stats on, a non-empty externalId (the same check the toggle uses), and the card
    // not being a favourite.
    if (liveStatsEnabled && event.externalId.isNotEmpty() && !isFavorite) {
        LiveStatsContent(
            eventId = event.externalId,
            language = language,
            listTrackerState = event.listTrackerState
        )
    }

}

/**
 * Lines up the optional toggle and the market count to the end inside the padding given by the
 * caller.
 */
@Composable
private fun IndicatorsIpEventMarketRow(
    showLiveStatsToggle: Boolean,
    externalId: String,
    marketsCount: String,
    index: Int,
    isFavorite: Boolean,
    liveStatsEnabled: Boolean,
    theme: SportEventSectionTheme,
    onShowLiveStatsClicked: (Boolean, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without an externalId there is no event for live stats to load, so the toggle is hidden
        // while the count stays visible.
        if (showLiveStatsToggle && externalId.isNotEmpty()) {
            LiveStatsToggleColumn(
                index = index,
                isFavorite = isFavorite,
                liveStatsEnabled = liveStatsEnabled,
                theme = theme,
                onShowLiveStatsClicked = onShowLiveStatsClicked
            )
        }

        MarketCounter(
            marketsCount = marketsCount,
            isFavorite = isFavorite,
            theme = theme
        )
    }
}

/**
 * Shows the localized "live" text but announces a separate, longer label to accessibility
 * services. Its colour comes from MaterialTheme2 rather than from the section theme.
 */
@Composable
private fun LiveIndicator(
    isFavorite: Boolean,
    theme: SportEventSectionTheme
) {
    val description = stringResource(id = R.string.live_indicator_label)
    Text(
        text = stringResource(id = R.string.live),
        modifier = Modifier
            .padding(end = 10.dp)
            .semantics {
                contentDescription = description
            }
            .indicatorModifier(
                item = isFavorite,
                textColor = theme.accentColor
            ),
        color = MaterialTheme2.colors.primaryText,
        textAlign = TextAlign.Center,
        style = MaterialTheme2.typography.bodyMedium
    )
}
