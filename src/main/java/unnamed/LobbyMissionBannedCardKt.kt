/*
 * Draws a mission ban notice as a rounded card: an inner row with the missions logo and the ban
 * date, then an outlined missions button. Both the whole card and the button call
 * onMissionsClicked. The ban date is passed down as a State rather than a plain string.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun LobbyMissionBannedCard(
    bannedDate: State<String>,
    onMissionsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifiers apply from outer to inner. The background uses the size2 corner shape, but
    // clipping uses 20.dp corners. clickable comes before padding, so the padded area is clickable
    // too.
    Column(
        modifier = modifier
            .background(color = missionCardBackground().copy(alpha = 0.6f), shape = RoundedCornerShape(Dimensions.size2))
            .clip(shape = RoundedCornerShape(20.dp))
            .clickable(onClick = onMissionsClicked)
            .padding(Dimensions.size2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        LobbyMissionBannedCardContent(bannedDate = bannedDate)

        // aspectRatio(7f) makes the button's height one seventh of its width, for example 70dp
        // high at 490dp wide.
        loyaltyOutlinedButtonBold(
            text = stringResource(ResourceIds.missionsButtonLabel),
            modifier = Modifier
                .padding(vertical = Dimensions.size2)
                .aspectRatio(7f)
                .drawWithCachedLayer(),
            textColor = Color.Unspecified,
            onClicked = onMissionsClicked
        )
    }
}

@Composable
private fun LobbyMissionBannedCardContent(
    bannedDate : State<String>
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .background(color = missionCardBackground(), shape = RoundedCornerShape(Dimensions.size2))
        .padding(Dimensions.size2),
    horizontalArrangement = Arrangement.spacedBy(20.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    LobbyMissionsLogo(
        modifier = Modifier
            .drawWithCachedLayer()
    )
    // spacedBy adds space only between children, so it has no effect while the column holds just
    // the date text.
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimensions.size6),
        horizontalAlignment = Alignment.Start,
    ) {
        LobbyMissionBannedDateText(bannedDate = bannedDate)
    }
}
