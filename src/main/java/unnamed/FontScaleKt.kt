/*
 * Factory for Density values; the font scale defaults to 1 when omitted.
 */
package unnamed

public fun Density(density: Float, fontScale: Float = 1f): Density = DensityImpl(density, fontScale)
