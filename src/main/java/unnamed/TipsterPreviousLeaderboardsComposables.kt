/*
 * Draws a header row for paging through previous tipster leaderboards, with a back icon, a
 * single-line title and a forward icon. Each icon's enabled flag comes from a State<Boolean> that
 * both gates its click and animates its tint. Because that value is read inside composition, the
 * row recomposes when the caller flips those states.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween

@Composable
fun TipsterPreviousLeaderboardHeaderItem(
    title: String,
    showPreviousButton: State<Boolean>,
    showNextButton: State<Boolean>,
    onPreviousLeaderboardsClicked: () -> Unit,
    onNextLeaderboardsClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimensions.size2,
                vertical = Dimensions.size32
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The previous button sits at the start, and SpaceBetween places the title in the middle
        // and the next button at the end.
        TipsterPreviousLeaderboardIconButton(
            icon = R.drawable.previousIcon,
            enabled = showPreviousButton,
            onClick = { onPreviousLeaderboardsClicked() }
        )
        Text(
            text = title,
            color = Color.Black,
            fontSize = adjustedFontSize(14.sp),
            maxLines = 1,
            style = AppTheme.typography.bodyLarge
        )
        TipsterPreviousLeaderboardIconButton(
            icon = R.drawable.nextIcon,
            enabled = showNextButton,
            onClick = { onNextLeaderboardsClicked() }
        )
    }
}

@Composable
private fun TipsterPreviousLeaderboardIconButton(
    icon: Int,
    enabled: State<Boolean>,
    onClick: () -> Unit
) {
    // The tint animates over 200 ms, toward black when enabled and white when disabled; the empty
    // label only names the animation for tooling.
    val tint = animateColorAsState(
        targetValue = if (enabled.value) {
            Color.Black
        } else {
            Color.White
        },
        animationSpec = tween(200),
        label = ""
    )
    // A disabled clickable ignores taps, so onClick runs only while enabled.value is true, and the
    // circle clip applied before it shapes the touch ripple.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = null,
        modifier = Modifier
            .size(16.dp)
            .clip(CircleShape)
            .clickable(
                enabled = enabled.value,
                onClick = { onClick() }
            ),
        tint = tint.value
    )
}
