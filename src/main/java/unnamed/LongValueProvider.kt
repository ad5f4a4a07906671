package unnamed

import androidx.compose.runtime.Composable

/** Provides a [Long] value from a [Long] value and a [Float] inside composition. */
internal fun interface LongValueProvider {
    /**
     * Composable, so implementations can read composition locals; callable as a lambda.
     */
    @Composable
    fun provide(value: Long, fraction: Float): Long
}
