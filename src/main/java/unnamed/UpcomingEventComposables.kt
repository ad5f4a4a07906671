/*
 * Draws an upcoming event's summary in three parts: a row with the home team, start time and away
 * team, then a centred line with the start day and an optional live-streaming icon, then an
 * optional one-line blurb. UpcomingEventInfo takes its colours and start-day style from
 * EventInfoTheme and passes the team colour down to TeamsWithTime. Blurb reads its colour and
 * style from MaterialTheme instead.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows the text on one centred line across the full width, ending in an ellipsis when it does not
 * fit.
 */
@Composable
fun Blurb(text: String) {
  val blurbStyle = MaterialTheme.typography.bodySmall
  val blurbTextColor = MaterialTheme.colorScheme.onSurfaceVariant

  androidx.compose.material3.Text(
    modifier = Modifier.fillMaxWidth(),
    text = text,
    color = blurbTextColor,
    textAlign = TextAlign.Center,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = blurbStyle
  )
}

@Composable
fun TeamsWithTime(
  homeTeamName: String,
  awayTeamName: String,
  startTime: String,
  textColor: Color
) {
  // The outer row spaces its three children 8.dp apart inside 16.dp of padding on each side.
  Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Both name rows take weight 1f, so each team gets half of the width left after the time. This
    // keeps the time centred whatever the lengths of the names.
    Row(
      modifier = Modifier.weight(1f),
      horizontalArrangement = Arrangement.End,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // With fill = false a short name takes only its own width and Arrangement.End pushes it
      // against the time. A long name stops at its half and ends in an ellipsis.
      Text(
        text = homeTeamName,
        modifier = Modifier.weight(1f, fill = false),
        color = textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.titleSmall
      )
    }

    // The time has no weight, so Row measures it first and splits only the remaining width between
    // the names.
    Text(
      text = startTime,
      color = textColor,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, lineHeight = 30.sp)
    )

    // Mirrors the home side: Arrangement.Start keeps the away name against the time.
    Row(
      modifier = Modifier.weight(1f),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = awayTeamName,
        modifier = Modifier.weight(1f, fill = false),
        color = textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.titleSmall
      )
    }
  }
}


@Composable
fun UpcomingEventInfo(
  event: EventUiState,
  showLiveStreamingIcon: Boolean,
  eventInfoTheme: EventInfoTheme
) {
  Column(modifier = Modifier.fillMaxWidth()) {
    TeamsWithTime(event.homeTeamName, event.awayTeamName, event.startTime, eventInfoTheme.teamsTextColor)

    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = event.startDay,
        color = eventInfoTheme.startDayColor,
        style = eventInfoTheme.startDayTextStyle
      )
      // The icon has no content description, is 10.dp with 4.dp of padding on each side, and is
      // tinted from the theme.
      if (showLiveStreamingIcon) {
        Image(
          painter = painterResource(id = R.drawable.ic_live_streaming),
          contentDescription = null,
          modifier = Modifier
            .padding(horizontal = 4.dp)
            .size(10.dp),
          colorFilter = ColorFilter.tint(eventInfoTheme.liveStreamingIconTintColor)
        )
      }
    }
    // An empty blurb adds nothing, so the column ends after the day row.
    if (event.blurb.isNotEmpty()) {
      Blurb(event.blurb)
    }
  }
}
