package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable

object SBTheme {
    val colors: AppColors
        @Composable get() = ColorSchemes.localColorSchemes().current
    val typography: AppTypography
        @Composable get() = DefaultSettings2.localTypography().current
    val flavor: BrandFlavor
        @Composable get() = AppTypeHolder.localAppType().current
}

@Composable
fun SBTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    flavor: BrandFlavor,
    content: @Composable () -> Unit,
) {
    // In dark theme, Sportsbook uses the dark scheme but OpapStore uses the contrast scheme.
    val colorScheme = when (flavor) {
        BrandFlavor.Sportsbook -> if (darkTheme) ColorSchemes.darkScheme else ColorSchemes.defaultScheme
        BrandFlavor.OpapStore -> if (darkTheme) ColorSchemes.contrastScheme else ColorSchemes.lightScheme
    }
    // The primary color depends only on flavor, never on darkTheme.
    val primary = when (flavor) {
        BrandFlavor.Sportsbook -> DefaultSettings.primary
        BrandFlavor.OpapStore -> DefaultSettings.secondary
    }

    // Content reads flavor, scheme and primary through these composition locals.
    CompositionLocalProvider(
        AppTypeHolder.currentAppType provides flavor,
        ColorSchemes.lazyDefaultScheme provides colorScheme,
        DefaultSettings.lazyPrimary provides primary
    ) {
        Surface(
            insetPadding = Dimens.insetsPadding,
            content = content,
        )
    }
}
