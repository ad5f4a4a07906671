/*
 * Compose building blocks for one team's line in a score display. TeamName shows an optional serve
 * image before the team name, and SetGamesPoints shows three fixed-width columns for set, games
 * and points. The functions share no state: colour, style, sizes and the selected flag all come in
 * as parameters, so the caller keeps rows aligned by passing the same values to each team.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Draws nothing when not serving. When serving, the image takes indicatorSize dp plus an equal end
 * padding, so 8f takes 16dp of width.
 */
@Composable
private fun ServeIndicator(serving: Boolean, indicatorSize: Float) {
    if (serving) {
        Image(
            modifier = Modifier
                .padding(
                    end = indicatorSize.dp
                )
                .size(
                    indicatorSize.dp,
                ),
            painter = painterResource(R.drawable.ic_launcher_foreground),
            contentDescription = "ServeIndicator",
        )
    }
}

@Composable
fun SetGamesPoints(
    set: String,
    games: String,
    points: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // Each column is a fixed 20dp wide, so one- and two-digit values line up across rows, and each
    // column applies shimmer(selected) to itself.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .width(20.dp)
                .shimmer(selected),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Only the set text also gets the shimmer on the Text itself; the games and
            // points texts rely on their column's modifier.
            Text(
                text = set,
                modifier = Modifier.shimmer(selected),
                color = color,
                style = style
            )
        }
        Column(
            modifier = Modifier
                .width(20.dp)
                .shimmer(selected),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = games,
                color = color,
                style = style
            )
        }
        Column(
            modifier = Modifier
                .width(20.dp)
                .shimmer(selected),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = points,
                color = color,
                style = style
            )
        }
    }
}

@Composable
fun TeamName(
    indicatorSize: Float,
    indicatorSpacing: Float,
    set: String,
    serving: Boolean,
    name: String,
    color: Color,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
) {
    // Extra start spacing is added only when a set label is present and the team is serving. With
    // set "" and serving true the padding is 0f; with set "2" and serving true it is
    // indicatorSpacing.
    val startPadding = if (set.isEmpty() || !serving) {
        0f
    } else {
        indicatorSpacing
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The indicator sits before the padded name row, so the name moves right by the
        // indicator's width plus startPadding whenever serving is true.
        ServeIndicator(serving, indicatorSize)

        Row(
            modifier = Modifier
                .padding(
                    start = startPadding.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 20dp end padding keeps a gap after the name. With the default maxLines of 1, a
            // long name is cut off with an ellipsis instead of wrapping.
            Text(
                modifier = Modifier
                    .padding(
                        end = 20.dp
                    ),
                text = name,
                color = color,
                style = textStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
            )
        }
    }
}
