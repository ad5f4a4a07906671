/*
 * Declares two repeat modes, Restart and Reverse, in that ordinal order.
 */
package unnamed

enum class RepeatMode {
	Restart, Reverse
}
