/*
 * Passes a Float value to sK4.a and returns the result as an l13.
 */
package unnamed

internal fun toDp(value: Float): l13 = sK4.a(value)
