/*
 * Supplies one fixed set of four elevation token values, and getTokens always returns that same
 * instance.
 */
package unnamed

internal object ElevationTokens {
    private val DEFAULT_TOKENS = ElevationTokenValues(
        0.16f,
        0.10f,
        0.08f,
        0.10f,
    )

    fun getTokens(): ElevationTokenValues = DEFAULT_TOKENS
}
