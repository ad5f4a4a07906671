/*
 * Passes the whole range, zero up to length, to o.
 */
package unnamed

fun Zg.isFullyMatched() = this.o(0, this.length)
