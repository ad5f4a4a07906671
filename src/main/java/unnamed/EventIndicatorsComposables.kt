/*
 * Draws the indicator strip for one sport event row. The left group holds the start time and any
 * favourite, bet-lock and missing-team icons. The right group holds optional market-info and
 * live-stats toggles, then the market count and an arrow. Market-info visibility is local state in
 * IndicatorsPgEvent, while live-stats expansion comes from the caller and changes are reported
 * through onShowLiveStatsClicked with the row position. Each toggle's handler asks for the other
 * panel to close. The live stats view and the market-info panel are emitted after the strip as
 * siblings, so the caller's layout places them.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * Draws the lock icon tinted with lockIconColor and passes ImageWithTooltip a tooltip body. That
 * body repeats the lock at 18dp beside the bet-lock message, both in tooltipContentColor, so the
 * icon matches the text on tooltipBackgroundColor.
 */
@Composable
private fun BetLockIconWithTooltip(
    sportEventSectionTheme: SportEventSectionTheme,
    modifier: Modifier = Modifier,
) {
    // The border and background use the same 6dp RoundedCornerShape, so the fill follows the
    // outline's corners.
    ImageWithTooltip(
        painter = painterResource(id = R.drawable.ic_bet_lock),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(sportEventSectionTheme.lockIconColor),
        borderModifier = Modifier
            .border(
                width = 1.dp,
                color = sportEventSectionTheme.tooltipBorderColor,
                shape = RoundedCornerShape(6.dp)
            )
            .background(
                color = sportEventSectionTheme.tooltipBackgroundColor,
                shape = RoundedCornerShape(6.dp)
            ),
        tooltipText = {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_bet_lock),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(18.dp),
                    colorFilter = ColorFilter.tint(sportEventSectionTheme.tooltipContentColor),
                )
                Text(
                    text = stringResource(id = R.string.bet_lock_tooltip),
                    style = MaterialTheme.typography.f().copy(color = sportEventSectionTheme.tooltipContentColor),
                )
            }
        })
}

/**
 * position is passed unchanged to onShowLiveStatsClicked so the caller can tell which row sent the
 * event. language is used only by LiveStatsView. Nearly every visible element gets
 * eventPlaceholder(isSuspended, textBackgroundColor), so a suspended row is styled the same way
 * throughout.
 */
@Composable
fun IndicatorsPgEvent(
    sportEventSectionTheme: SportEventSectionTheme,
    event: EventUiModel,
    showLiveStatsIcon: Boolean = true,
    isLiveStatsExpanded: Boolean,
    showMarketIcon: Boolean = false,
    position: Int,
    language: String,
    onShowLiveStatsClicked: (Boolean, Int) -> Unit,
    onAction: () -> Unit = {},
    showMissingTeamIcon: Boolean,
    showBetLockIcon: Boolean,
    isSuspended: Boolean = false,
    textBackgroundColor: Color = Color.Unspecified,
) {
    val favouritesLabel = stringResource(id = R.string.favourites_label)
    val favouritesCloseDescription = stringResource(id = R.string.favourites_close_description)
    // Keyed on event.id, so if this call site starts showing a different event, the panel resets
    // to hidden instead of keeping the previous event's open state. Plain remember drops the value
    // when the row leaves composition.
    var isMarketInfoVisible by remember(key1 = event.id) { mutableStateOf(false) }

    // SpaceBetween pushes the time and icons to the start and the toggles and count to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                EventTimeLabel(
                    Modifier.eventPlaceholder(isSuspended, textBackgroundColor),
                    event.startTime,
                    event.startTimeIndication,
                    sportEventSectionTheme.timeTextColor,
                )
                // Each optional icon is preceded by its own 8dp spacer, so gaps appear only next
                // to icons that are actually drawn. The favourite icon gets its accessible label
                // through semantics, not the image's contentDescription.
                if (event.hasIndicator) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        modifier = Modifier
                            .semantics { contentDescription = favouritesLabel }
                            .size(16.dp)
                            .eventPlaceholder(isSuspended, textBackgroundColor),
                        painter = painterResource(id = R.drawable.ic_event_indicator),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(sportEventSectionTheme.iconTint),
                    )
                }
                // The modifier with size and placeholder is passed into BetLockIconWithTooltip and
                // reaches ImageWithTooltip unchanged.
                if (showBetLockIcon) {
                    Spacer(modifier = Modifier.width(8.dp))
                    BetLockIconWithTooltip(
                        sportEventSectionTheme = sportEventSectionTheme,
                        modifier = Modifier
                            .size(16.dp)
                            .eventPlaceholder(isSuspended, textBackgroundColor),
                    )
                }
                if (showMissingTeamIcon) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_missing_team),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .eventPlaceholder(isSuspended, textBackgroundColor),
                        colorFilter = ColorFilter.tint(sportEventSectionTheme.iconTint),
                    )
                }
            }
        }

        Row {
            // The market-info toggle uses a null background, while the live-stats toggle uses
            // toggleIconColor as its background.
            if (showMarketIcon) {
                Column(
                    modifier = Modifier.padding(end = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Any change, checking or unchecking, first reports (false, position) so the
                    // caller can collapse live stats, then sets local visibility to the new value.
                    // For example, with live stats open, tapping this toggle sends (false,
                    // position) and opens the info panel.
                    IndicatorToggleButton(
                        backgroundColor = null,
                        iconColor = sportEventSectionTheme.toggleIconColor,
                        onCheckedChange = { checked ->
                            onShowLiveStatsClicked(false, position)
                            isMarketInfoVisible = checked
                        },
                        isChecked = isMarketInfoVisible,
                        isSuspended = isSuspended,
                        iconRes = R.drawable.ic_market_info,
                        placeholderColor = textBackgroundColor,
                    )
                }
            }
            if (showLiveStatsIcon) {
                Column(
                    modifier = Modifier.padding(end = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // isChecked reads the caller's isLiveStatsExpanded, so this toggle only shows
                    // a new state after the caller updates that parameter. The handler always
                    // hides the market-info panel first, whichever way the toggle moved.
                    IndicatorToggleButton(
                        backgroundColor = sportEventSectionTheme.toggleIconColor,
                        iconColor = sportEventSectionTheme.toggleIconColor,
                        onCheckedChange = { checked ->
                            // Opening live stats closes the market info panel
                            isMarketInfoVisible = false
                            onShowLiveStatsClicked(checked, position)
                        },
                        isChecked = isLiveStatsExpanded,
                        isSuspended = isSuspended,
                        placeholderColor = textBackgroundColor,
                    )
                }
            }
            // The market count and arrow are drawn whatever the show flags are.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The count is the plain integer from marketCount, for example 42 renders as "42".
                Text(
                    text = event.marketCount.toString(),
                    style = MaterialTheme.typography.g(),
                    color = sportEventSectionTheme.marketCountTextColor,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .semantics { contentDescription = favouritesCloseDescription }
                        .eventPlaceholder(isSuspended, textBackgroundColor),
                )
                // The arrow is 5dp wide with 5dp of padding on each side.
                Image(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .width(5.dp)
                        .eventPlaceholder(isSuspended, textBackgroundColor),
                    painter = painterResource(id = R.drawable.ic_arrow),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(sportEventSectionTheme.arrowIconTint),
                )
            }
        }
    }

    // Live stats render only when all three conditions hold. An event with no live stats id, or a
    // suspended one, shows nothing here even while the toggle is checked.
    if (isLiveStatsExpanded && event.liveStatsId.isNotEmpty() && !isSuspended) {
        LiveStatsView(event.liveStatsId, language, event.liveStatsSource)
    }

    // Depends only on local state, so it does not check isSuspended. If live stats are also
    // showing, this panel is emitted after them.
    if (isMarketInfoVisible) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 4.dp)
                .background(
                    color = sportEventSectionTheme.infoBackgroundColor,
                    shape = RoundedCornerShape(2.dp)
                ),
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp, top = 10.dp)
                    .size(16.dp),
            )
            Column(modifier = Modifier.padding(8.dp)) {
                Text(
                    text = stringResource(id = R.string.market_info_message),
                    style = MaterialTheme.typography.g(),
                    color = MaterialTheme.colorScheme.Q(),
                )
                // The underlined link is the only clickable part of the panel. Tapping it calls
                // onAction, which does nothing by default.
                Text(
                    text = stringResource(id = R.string.market_info_link),
                    style = MaterialTheme.typography.g().copy(textDecoration = TextDecoration.Underline),
                    color = MaterialTheme.colorScheme.Q(),
                    modifier = Modifier.clickable { onAction() },
                )
            }
        }
    }
}
