/*
 * Builds a toolbar colour set by copying seven colours one-to-one from SBTheme.colors. As a
 * composable it reads the theme in effect at the call site.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun getToolbarTheme(): ToolbarTheme {
    return ToolbarTheme(
        leftBackgroundColor = SBTheme.colors.leftBackgroundColor,
        rightBackgroundColor = SBTheme.colors.rightBackgroundColor,
        loginBackgroundColor = SBTheme.colors.loginBackgroundColor,
        registerBackgroundColor = SBTheme.colors.registerBackgroundColor,
        walletBackgroundColor = SBTheme.colors.walletBackgroundColor,
        walletEmptyBackgroundColor = SBTheme.colors.walletEmptyBackgroundColor,
        iconColor = SBTheme.colors.iconColor
    )
}
