/*
 * Supplies one shared instance that satisfies the PlainMarker type.
 */
package unnamed

object Singleton : PlainMarker
