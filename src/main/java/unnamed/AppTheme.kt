/*
 * Collects theme values in one object: Material light and dark color schemes, default text styles,
 * and getters that read the current store colors, typography, shapes and flavor. The colors,
 * flavor and brand getters read composition locals, so they can only be called during composition.
 * The AppTheme function hands its arguments straight to StoreTheme.
 */
package unnamed

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AppTheme {
    /**
     * Plain Material 3 schemes with no custom colors, built once when the object is first used.
     */
    val lightColors = lightColorScheme()
    val darkColors = darkColorScheme()

    /**
     * These come from StoreTextStyles.Default, so they stay fixed whatever StoreTheme.typography
     * returns.
     */
    val headlineStyle = StoreTextStyles.Default.headline
    val titleStyle = StoreTextStyles.Default.title
    val labelStyle = StoreTextStyles.Default.label

    val colors: StoreColors
        @Composable
        @ReadOnlyComposable
        get() = LocalStoreColors.current

    val typography: StoreTextStyles
        get() = StoreTheme.typography

    /**
     * Returns the same value as typography, as does textStyle.
     */
    val current: StoreTextStyles
        get() = StoreTheme.typography

    val textStyle: StoreTextStyles
        get() = StoreTheme.typography

    val shapes: StoreShapeSet
        get() = StoreTheme.shapes

    /** The flavor the screens are drawn for ([AppTypeHolder]). */
    val flavor: BrandFlavor
        @Composable
        @ReadOnlyComposable
        get() = AppTypeHolder.currentAppType.current

    /**
     * Returns the same value as flavor.
     */
    val brand: BrandFlavor
        @Composable
        @ReadOnlyComposable
        get() = AppTypeHolder.currentAppType.current
}

/** The app's theme, as [StoreTheme]. */
@Composable
fun AppTheme(useDarkTheme: Boolean = false, content: @Composable () -> kotlin.Unit) {
    StoreTheme(useDarkTheme, content)
}

typealias UiTheme = AppTheme
typealias MaterialTheme2 = AppTheme
