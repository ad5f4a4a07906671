/*
 * Shows the home and away team names as two styled event labels inside a column. Each label gets
 * an accessibility description taken from a string resource.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

@Composable
fun ColumnScope.TeamPgEvent(
    homeName: String,
    awayName: String,
    textColor: Color,
    enable: Boolean = false,
    eventIconTint: Color = Color.defaultColor(),
) {

    // The strings are read here in composable scope because stringResource cannot be called inside
    // the non-composable semantics block.
    val teamHomeLabelStart = stringResource(R.string.homeTeamLabel)
    // Holds the away-team label, which describes the second name.
    val teamHomeLabelEnd = stringResource(R.string.awayTeamLabel)
    EventTeamName(
        modifier = Modifier
            .semantics {
                contentDescription = teamHomeLabelStart
            }
            .eventStyle(enable, eventIconTint),
        name = homeName,
        color = textColor,
    )
    EventTeamName(
        modifier = Modifier
            .semantics {
                contentDescription = teamHomeLabelEnd
            }
            .eventStyle(enable, eventIconTint),
        name = awayName,
        color = textColor,
    )
}
