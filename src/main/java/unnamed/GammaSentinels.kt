/*
 * Tests whether a gamma equals -2.0 or -3.0; any other value, NaN included, gives false.
 */
package unnamed

private fun matchesSentinel(gamma: Double): Boolean {
    return gamma == -2.0 ||
        gamma == -3.0
}

fun isSentinelGamma(gamma: Double): Boolean =
    matchesSentinel(gamma)
