package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable

internal object MyBetsBetLockSwitchDefaults {
    val trackColorRes = IconResources.betLockSwitchTrack
    val thumbColorRes = IconResources.betLockSwitchThumb
    val trackWidth = 24.dp
    val trackHeight = 40.dp

    /**
     * Defaults read theme values, so this must be called during composition. Checked track and
     * checked icon share switchChecked, and uncheckedIconColor comes from Color.Transparent rather than
     * the theme.
     */
    @Composable
    fun colors(
        uncheckedTrackColor: Long = SBTheme.colors.switchUncheckedTrack,
        uncheckedThumbColor: Long = SBTheme.colors.switchUncheckedThumb,
        checkedThumbColor: Long = getSbSwitchTheme().checkedThumb,
        checkedTrackColor: Long = SBTheme.colors.switchChecked,
        checkedIconColor: Long = SBTheme.colors.switchChecked,
        uncheckedIconColor: Long = Color.Transparent.value.toLong()
    ) = MyBetsBetLockSwitchColors(
        uncheckedTrackColor, uncheckedThumbColor, checkedThumbColor, checkedTrackColor, checkedIconColor, uncheckedIconColor
    )
}
