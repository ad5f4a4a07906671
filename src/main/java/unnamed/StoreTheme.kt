/*
 * Wraps content in a Material theme built from one fixed palette and exposes that palette to
 * descendants through a composition local. Because the Material scheme and the local come from the
 * same instance, Material components and appColors readers see matching colours. Typography and
 * shapes are Material defaults.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.dp

@Composable
fun StoreTheme(useDarkTheme: Boolean = false, content: @Composable () -> kotlin.Unit) {
    val colorScheme = StoreColors.Default
    val colors: ColorScheme = StoreColorSchemes.toColorScheme(colorScheme)
    val typography = StoreTypography.typography()
    // Content under this theme gets a minimum interactive size of 40 dp instead of the Material
    // default.
    MaterialTheme(
        colorScheme = colors,
        typography = typography,
        shapes = StoreShapes.shapes(),
        content = {
            CompositionLocalProvider(
                LocalMinimumInteractiveComponentSize.provides(40.dp)
            ) {
                // This provider is nested inside MaterialTheme, so content sees both the Material
                // values and the store palette.
                CompositionLocalProvider(
                    StoreColorLocals.localStoreColors().provides(colorScheme),
                    content = content
                )
            }
        }
    )

}

/** What the content under [StoreTheme] reads: its colours, text styles and shapes. */
object StoreTheme {
    /**
     * This getter must be read in composition because it looks up the nearest provided palette,
     * while typography and shapes return fixed defaults.
     */
    val colors: StoreColors
        @Composable
        @ReadOnlyComposable
        get() = LocalStoreColors.current

    val typography: StoreTextStyles
        get() = StoreTextStyles.Default

    val shapes: StoreShapeSet
        get() = StoreShapeSet.Default
}

/** The colours of the nearest [StoreTheme]. */
val appColors: StoreColors
    /**
     * The property's getter would otherwise compile to getAppColors on the JVM and clash with the
     * function below.
     */
    @JvmName("appColorsValue")
    @Composable
    @ReadOnlyComposable
    get() = LocalStoreColors.current

/**
 * This does the same lookup as the appColors property, for callers that prefer a function call.
 */
@Composable
@ReadOnlyComposable
fun appColors(): StoreColors = LocalStoreColors.current

@Composable
@ReadOnlyComposable
fun getAppColors(): StoreColors = LocalStoreColors.current

object StoreColorLocals {
    fun localStoreColors() = LocalStoreColors
}

/**
 * Eight roles are mapped, and every other lightColorScheme role keeps its Material default.
 */
object StoreColorSchemes {
    /** The Material colour scheme that the Material components under [StoreTheme] use. */
    fun toColorScheme(colors: StoreColors): ColorScheme = lightColorScheme(
        primary = colors.primary,
        onPrimary = colors.onPrimary,
        secondary = colors.secondary,
        background = colors.background,
        onBackground = colors.onBackground,
        surface = colors.surface,
        onSurface = colors.onSurface,
        error = colors.error,
    )
}

/**
 * Returns a new default Typography on each call, just as shapes does below.
 */
object StoreTypography {
    fun typography(): Typography = Typography()
}

object StoreShapes {
    fun shapes(): Shapes = Shapes()
}
