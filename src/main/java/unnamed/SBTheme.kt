package unnamed

import androidx.compose.runtime.Composable

object SBTheme {
    val colors: AppColors
        @Composable get() = ColorSchemes.localColorSchemes().current
    val typography: AppTypography
        @Composable get() = DefaultSettings2.localTypography().current
    val flavor: BrandFlavor
        @Composable get() = AppTypeHolder.localAppType().current
}
