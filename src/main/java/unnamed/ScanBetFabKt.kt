/*
 * Draws the scan-bet pill as a clickable Compose row. The modifier chain applies outer padding,
 * the clip and the accent background, then the click area, then the inner padding around the icon
 * and label.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/** The scan-a-bet action button (the lobby's and the loyalty lobby's): a pill with the scan icon and its label. */
@Composable
fun ScanBetFab(
    onScanBetClicked: () -> Unit
) {
    // Clipping before clickable keeps the ripple inside the pill. The padding after clickable lies
    // inside the touch area, so the inner spacing is tappable while the outer padding is not.
    Row(
        modifier = Modifier
            .padding(vertical = Dimensions.size2, horizontal = Dimensions.size6)
            .clip(PillShape)
            .background(getAppColors().accent, PillShape)
            .clickable { onScanBetClicked() }
            .padding(vertical = Dimensions.size8, horizontal = Dimensions.size16),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size2)
    ) {
        // The image has no content description because the label beside it carries the text.
        Image(painter = painterResource(R.drawable.lobby_nav_scan), contentDescription = null)
        Text(
            text = stringResource(R.string.scan_bet_fab_label),
            color = getAppColors().fabLabel(),
            fontSize = adjustedFontSize(14.sp)
        )
    }
}
