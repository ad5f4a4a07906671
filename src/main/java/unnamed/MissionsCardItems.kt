package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The pieces of a mission card that its composables (MissionsCardComposables, the mission items) call by name.

/** The missions list's header, over the cards. */
@Composable
fun MissionsHeader() {
    Text(
        text = stringResource(R.string.missions_header),
        modifier = Modifier.fillMaxWidth().background(ColorPalette.background).padding(vertical = Dimensions.size16),
        color = ColorPalette.text,
        style = MaterialTheme.typography.titleMedium,
    )
}

/** A mission's status tag; nothing for a mission without one. */
@Composable
fun MissionStatusTag(status: MissionStatus?, modifier: Modifier = Modifier) {
    status ?: return
    AppText(
        text = stringResource(status.label),
        modifier = modifier
            .background(ThemeColors.white.copy(alpha = 0.15f), RoundedCornerShape(Dimensions.size4))
            .padding(horizontal = Dimensions.size8, vertical = Dimensions.size4),
        color = ThemeColors.white,
        fontSize = nonScaledSp(10.sp),
        maxLines = 1,
    )
}

/** The info icon beside a mission's title. */
@Composable
fun MissionInfoIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_mission_info),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = ThemeColors.white,
    )
}

/** One date of a mission card: its label and the date. */
@Composable
fun MissionDateItem(missionDateItem: MissionDateUiItem) {
    AppText(
        text = "${stringResource(missionDateItem.textRes)} ${missionDateItem.date}",
        modifier = missionDateItem.modifier.padding(horizontal = Dimensions.size8, vertical = Dimensions.size4),
        color = missionDateItem.textColor,
        fontSize = nonScaledSp(10.sp),
        maxLines = 1,
    )
}

/** The time left on a mission, coloured by its [state]. */
@Composable
fun MissionState(timer: TimeParts, state: MissionState, modifier: Modifier = Modifier) {
    val color = when (state) {
        MissionState.ENDING_SOON -> ThemeColors.endingSoonGradientEnd()
        MissionState.FAILED -> ThemeColors.failedColor()
        else -> ThemeColors.white
    }
    AppText(
        text = stringResource(R.string.mission_time_left, timer.days, timer.hours, timer.minutes),
        modifier = modifier.padding(horizontal = Dimensions.size16),
        color = color,
        fontSize = nonScaledSp(10.sp),
        maxLines = 1,
    )
}

/**
 * A mission card's button: its [text] (a string resource, or a trigger's icon), enabled while [showCheck] and
 * [enabled]; a completed mission's button shows the rewards, any other unlocks the mission.
 */
@Composable
fun missionsUnlockButton(
    text: Int,
    showCheck: Boolean,
    onUnlockClick: () -> Unit,
    onShowRewardsClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
) {
    val isIcon = LocalContext.current.resources.getResourceTypeName(text) == "drawable"
    Row(
        modifier = modifier
            .background(if (showCheck) ThemeColors.accent else ThemeColors.unselected, RoundedCornerShape(Dimensions.size8))
            .clickable(enabled = enabled && showCheck) {
                if (text == StringRes.strokeTextCompleted) onShowRewardsClick() else onUnlockClick()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isIcon) {
            Icon(painter = painterResource(text), contentDescription = null, tint = ThemeColors.cardBackground)
        } else {
            Text(
                text = stringResource(text),
                color = ThemeColors.cardBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
