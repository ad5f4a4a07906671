package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

/**
 * The live tournament events dialog's pieces (TournamentsEventsDialog): when its lifecycle loads, sets up and
 * unsubscribes, its rows' teams with the live score and the outright title, and its event theme.
 */

/** The dialog sets its event and sport up once, when it is created. */
fun shouldInitializeValues(event: Lifecycle.Event): Boolean = event == Lifecycle.Event.ON_CREATE

/** The dialog loads the sport's events each time it shows. */
fun shouldFetchData(event: Lifecycle.Event): Boolean = event.isResumeEvent()

/** The dialog drops its events' live updates while it is hidden. */
fun shouldUnsubscribe(event: Lifecycle.Event): Boolean = event.isPauseEvent()

/** A live event's teams, each with its score, and the match clock's set, game and points where the sport has them. */
@Composable
fun TeamsAndScoreIpEvent(
    eventId: String,
    clock: ClockUiModel?,
    homeTeam: TeamUiModel?,
    awayTeam: TeamUiModel?,
    teamNameColor: Color,
    scoreColor: Color,
    liveTimeColor: Color,
    isDisabled: Boolean,
    disabledColor: Color,
    periodColor: Color,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        listOfNotNull(homeTeam, awayTeam).forEach { team ->
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    team.name,
                    modifier = Modifier.weight(1f),
                    color = if (isDisabled) disabledColor else teamNameColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(team.score?.score?.value.orEmpty(), color = if (isDisabled) disabledColor else scoreColor)
            }
        }
        val period = listOfNotNull(clock?.set, clock?.game, clock?.points?.value).filter { it.isNotEmpty() }.joinToString(" ")
        if (period.isNotEmpty()) Text(period, color = if (isDisabled) disabledColor else periodColor)
    }
}

/** An outright event's name in place of its teams. */
@Composable
fun OutrightEventTitle(
    name: String,
    color: Color,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    isDisabled: Boolean,
    disabledColor: Color,
) {
    Text(
        name,
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
        color = if (isDisabled) disabledColor else color,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

/** The event rows' colours in the given mode: the event lists' section theme. */
@Composable
fun defaultSportEventSectionTheme(themeMode: ThemeMode): SportEventSectionTheme = rememberSportEventSectionTheme(themeMode)
