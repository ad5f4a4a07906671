/*
 * Holds a fixed density and font scale as a Density; equality compares both values.
 */
package unnamed

private data class DensityImpl(
    override val density: Float,
    override val fontScale: Float
) : Density
