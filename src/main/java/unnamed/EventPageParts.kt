/*
 * Builds the event page's header pieces in Compose from their parameters and SBTheme, with no
 * state of their own. eventInfoThemeFor turns a dark or light choice into one palette of colours
 * and text styles. EventHeader takes the light palette, paints its gradient behind the competition
 * row from EventDropDownHeader, and passes it on to UpcomingEventInfo. AlternateEventHeader draws
 * with whatever palette its caller gives it. LoginRequiredPlaceholder stands apart: it shows a
 * message over log-in and register buttons, and hands both taps back to the caller.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** The event header's colours: dark on the live page, light on the upcoming one. */
@Composable
fun eventInfoThemeFor(isDark: Boolean): EventInfoTheme {
    // Both values are read once, so every field below comes from the same palette.
    val colors = SBTheme.colors
    val typography = SBTheme.typography
    // One text colour serves the header, start day, teams and event header, so isDark = true gives
    // white text throughout. The no-participants start-day colour and the divider colour do not
    // switch with isDark.
    val text = if (isDark) colors.constantWhite else colors.textPrimary
    // gradientStart and eventHeaderBackgroundColor get the same colour, so the header background
    // matches the top of the gradient.
    return EventInfoTheme(
        gradientStart = if (isDark) colors.headerBackground else colors.background,
        gradientEnd = if (isDark) colors.brandVariant else colors.backgroundSecondary,
        headerTextColor = text,
        startDayColor = text,
        startDayNoParticipantsColor = colors.textSecondary,
        startDayTextStyle = typography.caption,
        teamsTextColor = text,
        liveStreamingIconTintColor = colors.accent,
        eventHeaderTextColor = text,
        eventHeaderTextStyle = typography.body,
        eventHeaderNoParticipantsTextStyle = typography.subtitle,
        timeDateDividerNoParticipantsColor = colors.divider,
        eventHeaderBackgroundColor = if (isDark) colors.headerBackground else colors.background,
    )
}

/** The event page's top row: the competition, which opens the competition's events on a tap. */
@Composable
fun EventDropDownHeader(title: String, tint: Color, onDropDownPressed: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before padding in the chain, so the padded area around the title also takes
    // the tap.
    Row(
        modifier = modifier.clickable { onDropDownPressed() }.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One line with an ellipsis keeps a long competition name, region included, from pushing
        // the layout down.
        Text(text = title, color = tint, maxLines = 1, overflow = TextOverflow.Ellipsis, style = SBTheme.typography.body)
    }
}

/** The upcoming event's header: its competition row over the teams, the start time and the blurb. */
@Composable
fun EventHeader(uiState: EventUiState, onDropDownPressed: () -> Unit) {
    // isDark = false picks the light colours, so this header always uses the light palette
    // whatever the system theme.
    val theme = eventInfoThemeFor(isDark = false)
    // The padding comes after the background, so the gradient also fills the 8dp bottom gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(theme.gradientStart, theme.gradientEnd)))
            .padding(bottom = 8.dp)
    ) {
        // The row gets fillMaxWidth, so its centred arrangement centres the title across the whole
        // header.
        EventDropDownHeader(uiState.competitionWithRegion, theme.headerTextColor, onDropDownPressed, Modifier.fillMaxWidth())
        // The == true comparison turns a null event or a null flag into false.
        UpcomingEventInfo(uiState, uiState.eventUiModel?.hasLiveStreaming == true, theme)
    }
}

/** The header of a live event without two teams: its name. */
@Composable
fun AlternateEventHeader(uiState: EventUiState, theme: EventInfoTheme, modifier: Modifier = Modifier) {
    // A null event gives empty text rather than a crash.
    Text(
        text = uiState.eventUiModel?.name.orEmpty(),
        modifier = modifier,
        color = theme.eventHeaderTextColor,
        textAlign = TextAlign.Center,
        style = theme.eventHeaderNoParticipantsTextStyle,
    )
}

/** What a logged-out player sees in place of what needs a login: [message] and the log-in and register buttons. */
@Composable
fun LoginRequiredPlaceholder(
    backgroundColor: Color,
    textColor: Color,
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
    message: String = stringResource(R.string.event_login_required_message),
) {
    // The background comes before the padding, so the colour fills the 16dp margin too.
    Column(
        modifier = Modifier.fillMaxWidth().background(backgroundColor).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = message, color = textColor, textAlign = TextAlign.Center, style = SBTheme.typography.body)
        // The buttons sit side by side 8dp apart and take the same text colour as the message.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onLoginClick) { Text(stringResource(R.string.event_login), color = textColor) }
            TextButton(onClick = onRegisterClick) { Text(stringResource(R.string.event_register), color = textColor) }
        }
    }
}
