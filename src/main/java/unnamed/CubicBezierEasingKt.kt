/*
 * Samples two cubic polynomials at evenly spaced steps to fill a pair of lookup tables, each
 * ending at 1. buildSplineTables hands straight to computeSplineSamples, and createEasing wraps an
 * EasingSpline for the given Density in an AnimationSpecs factory.
 */
package unnamed

import kotlin.math.abs

/**
 * Both arrays need at least numSegments + 1 slots, since index numSegments is written after the
 * loop.
 */
fun buildSplineTables(positions: FloatArray, times: FloatArray, numSegments: Int) {
    computeSplineSamples(positions, times, numSegments)
}

// Bisection search on the curve parameter; the lower bounds carry over from one sample to the next
private fun computeSplineSamples(positions: FloatArray, times: FloatArray, numSegments: Int) {
    var posLo = 0f
    var timeLo = 0f

    for (i in 0..<numSegments) {
        // With numSegments = 4 the targets are 0, 0.25, 0.5 and 0.75; the final slot is set to 1
        // separately.
        val step = i.toFloat() / numSegments

        // Find t for position (x)
        var tHi = 1f
        var mid: Float
        var mt: Float
        var mid3: Float
        var cube: Float
        do {
            mid = (tHi - posLo) / 2f + posLo
            mt = 1f - mid
            mid3 = mid * 3f * mt
            cube = mid * mid * mid
            val pos = (mt * 0.175f + mid * 0.35000002f) * mid3 + cube
            if (abs(pos - step) < 0.00001) break
            if (pos > step) {
                tHi = mid
            } else {
                posLo = mid
            }
        } while (true)
        // The parameter solved from one polynomial is fed into the other, so each table maps one
        // curve coordinate onto the other.
        positions[i] = mid3 * (mt * 0.5f + mid) + cube

        // Find t for time (y)
        var tHi2 = 1f
        do {
            mid = (tHi2 - timeLo) / 2f + timeLo
            mt = 1f - mid
            mid3 = mid * 3f * mt
            cube = mid * mid * mid
            val timeVal = (mt * 0.5f + mid) * mid3 + cube
            if (abs(timeVal - step) < 0.00001) break
            if (timeVal > step) {
                tHi2 = mid
            } else {
                timeLo = mid
            }
        } while (true)
        times[i] = mid3 * (mt * 0.175f + mid * 0.35000002f) + cube
    }
    times[numSegments] = 1f
    positions[numSegments] = 1f
}

fun <T> createEasing(density: Density): AnimationSpecFactory<T> {
    return AnimationSpecs.create(EasingSpline(density))
}
