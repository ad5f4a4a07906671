package unnamed

import androidx.compose.runtime.Composable

internal object MyBetsBetLockSwitchDefaults {
    val trackColorRes = IconResources.betLockSwitchTrack
    val thumbColorRes = IconResources.betLockSwitchThumb
    val trackWidth = uM0.D(24)
    val trackHeight = uM0.D(40)

    /**
     * Defaults read theme values, so this must be called during composition. Checked track and
     * checked icon share switchChecked, and uncheckedIconColor comes from k60.b.f() rather than
     * the theme.
     */
    @Composable
    fun colors(
        uncheckedTrackColor: Long = SBTheme.colors.switchUncheckedTrack,
        uncheckedThumbColor: Long = SBTheme.colors.switchUncheckedThumb,
        checkedThumbColor: Long = getSbSwitchTheme().checkedThumb,
        checkedTrackColor: Long = SBTheme.colors.switchChecked,
        checkedIconColor: Long = SBTheme.colors.switchChecked,
        uncheckedIconColor: Long = k60.b.f()
    ) = MyBetsBetLockSwitchColors(
        uncheckedTrackColor, uncheckedThumbColor, checkedThumbColor, checkedTrackColor, checkedIconColor, uncheckedIconColor
    )
}
