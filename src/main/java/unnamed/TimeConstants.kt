/*
 * Defines Duration constants built from the raw values minus one and zero.
 */
package unnamed

val NegativeOne: Duration = Duration(-1L)

val ZeroDuration: Duration = Duration(0L)

private val ZeroValue: Duration = Duration(0L)
