/*
 * Holds 600 both as an Int and as matching text.
 */
package unnamed

val timeoutPair: Pair<Int, String> = Pair(600, "600")
