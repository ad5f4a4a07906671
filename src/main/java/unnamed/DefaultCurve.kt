/*
 * Shared internal default Curve: a CubicCurve built from four fixed values.
 */
package unnamed

internal val defaultCurve: Curve = CubicCurve(0.1f, 0.1f, 0.0f, 1.0f)
