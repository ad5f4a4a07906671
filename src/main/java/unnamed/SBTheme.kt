package unnamed

import androidx.compose.runtime.Composable

object SBTheme {
    val colors: StoreColors
        @Composable get() = LocalStoreColors.current
    val typography: StoreTextStyles
        @Composable get() = StoreTheme.typography
    val flavor: BrandFlavor
        @Composable get() = AppTypeHolder.localAppType().current
}

// The sportsbook host's theme waits for its colour schemes (ColorSchemes.kt's ColorScheme, declared nowhere),
// DefaultSettings2's typographies and Surface(insetPadding); its one caller, RetailComposablesKt, is commented out too.
// @Composable
// fun SBTheme(
//     darkTheme: Boolean = isSystemInDarkTheme(),
//     flavor: BrandFlavor,
//     content: @Composable () -> Unit,
// ) {
//     // In dark theme, Sportsbook uses the dark scheme but OpapStore uses the contrast scheme.
//     val colorScheme = when (flavor) {
//         BrandFlavor.Sportsbook -> if (darkTheme) ColorSchemes.darkScheme else ColorSchemes.defaultScheme
//         BrandFlavor.OpapStore -> if (darkTheme) ColorSchemes.contrastScheme else ColorSchemes.lightScheme
//     }
//     // The primary color depends only on flavor, never on darkTheme.
//     val primary = when (flavor) {
//         BrandFlavor.Sportsbook -> DefaultSettings.primary
//         BrandFlavor.OpapStore -> DefaultSettings.secondary
//     }
//
//     // Content reads flavor, scheme and primary through these composition locals.
//     CompositionLocalProvider(
//         AppTypeHolder.currentAppType provides flavor,
//         ColorSchemes.lazyDefaultScheme provides colorScheme,
//         DefaultSettings.lazyPrimary provides primary
//     ) {
//         Surface(
//             insetPadding = Dimens.insetsPadding,
//             content = content,
//         )
//     }
// }
