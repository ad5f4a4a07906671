package unnamed

import androidx.compose.runtime.Composable

/**
 * Provides a color state for the given enabled and selected flags.
 */
internal interface AnimatedColorProvider {
    /**
     * Represents the color used by a composed element.
     */
    @Composable
    fun provideColor(
        enabled: Boolean,
        selected: Boolean,
    ): ZR4<k60>
}
