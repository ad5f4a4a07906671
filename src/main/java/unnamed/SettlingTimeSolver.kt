/*
 * Estimates how long a spring takes to stay within delta of rest, in milliseconds. settlingTime
 * builds the roots of the characteristic equation, and settlingTimeByRoots mirrors the start to a
 * non-negative position and picks a solver by damping ratio. Overdamped and critically damped
 * cases refine a seed with Newton iteration, and the underdamped case uses a closed form on its
 * decay envelope.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.sqrt

fun settlingTime(
    stiffness: Double,
    dampingRatio: Double,
    initialVelocity: Double,
    initialDisplacement: Double,
    delta: Double
): Long {
    // The roots are (-b2 ± √discriminant)/2. For example, stiffness 100 and ratio 0.5 give b2 10
    // and discriminant -300, so the real part is -5 and the imaginary part about 8.66.
    val b2 = 2 * dampingRatio * sqrt(stiffness)
    val discriminant = b2 * b2 - 4 * stiffness
    val real = if (discriminant < 0.0) 0.0 else sqrt(discriminant)
    val imaginary = if (discriminant < 0.0) sqrt(abs(discriminant)) else 0.0

    return settlingTimeByRoots(
        (-b2 + real) * 0.5,
        imaginary * 0.5,
        (-b2 - real) * 0.5,
        dampingRatio,
        initialVelocity,
        initialDisplacement,
        delta
    )
}

fun settlingTimeFloat(
    stiffness: Float,
    dampingRatio: Float,
    initialVelocity: Float,
    initialDisplacement: Float,
    delta: Float
): Long {
    // An undamped spring never settles.
    if (dampingRatio == 0f) return 9223372036854L
    return settlingTime(
        stiffness.toDouble(),
        dampingRatio.toDouble(),
        initialVelocity.toDouble(),
        initialDisplacement.toDouble(),
        delta.toDouble()
    )
}

private fun solveCriticallyDamped(
    firstRootReal: Double,
    initialPosition: Double,
    initialVelocity: Double,
    delta: Double
): Double {
    var delta = delta
    val c2 = firstRootReal * initialPosition
    val c3 = initialVelocity - c2

    var t01 = ln(abs(delta / initialPosition))
    t01 /= firstRootReal
    val logDelta = ln(abs(delta / c3))
    var initialApproximation = logDelta
    // Six fixed-point passes of u = ln|delta/c3| - ln|u/r| find where the c3·t·e^(rt) term alone
    // reaches delta.
    for (i in 0..5) {
        initialApproximation = logDelta - ln(abs(initialApproximation / firstRootReal))
    }
    val t02 = initialApproximation / firstRootReal
    var th: Double
    if (!t01.isFinite()) {
        th = t02
    } else {
        th = if (!t02.isFinite()) {
            t01
        } else {
            max(t01, t02)
        }
    }
    // vh is where x' is zero and maxPosition is x(vh). The same delta sign rules apply as in the
    // overdamped case, with -2/r - position/c3 as the inflection seed.
    val vh = -(c2 + c3) / (firstRootReal * c3)
    val maxPosition =
        c3 * vh * exp(firstRootReal * vh) + initialPosition * exp(firstRootReal * vh)
    if (vh.isNaN() || vh <= 0) {
        delta = -delta
    } else if (vh > 0 && -maxPosition < delta) {
        if (c3 < 0 && initialPosition > 0) {
            th = 0.0
        }
        delta = -delta
    } else {
        th = -(2 / firstRootReal) - initialPosition / c3
    }
    var solutionDelta = Double.MAX_VALUE
    var iterations = 0
    while (solutionDelta > 0.001 && iterations < 100) {
        iterations++
        val newTh = th - ((initialPosition + c3 * th) * exp(firstRootReal * th) + delta) /
                (((1 + firstRootReal * th) * c3 + c2) * exp(firstRootReal * th))
        solutionDelta = abs(th - newTh)
        th = newTh
    }
    return th
}

private fun settlingTimeByRoots(
    firstRootReal: Double,
    firstRootImaginary: Double,
    secondRootReal: Double,
    dampingRatio: Double,
    initialVelocity: Double,
    initialPosition: Double,
    delta: Double
): Long {
    var initialVelocity = initialVelocity
    // With no displacement and no velocity the spring is already at rest.
    if (initialPosition == 0.0 && initialVelocity == 0.0) {
        return 0L
    }
    var initialPosition = initialPosition
    // The motion is symmetric, so a negative start is mirrored by also flipping the velocity.
    if (initialPosition < 0.0) {
        initialVelocity = -initialVelocity
    }
    initialPosition = abs(initialPosition)

    val seconds = if (dampingRatio > 1)
        solveOverdamped(
            firstRootReal,
            secondRootReal,
            initialPosition,
            initialVelocity,
            delta
        )
    else if (dampingRatio < 1)
        solveUnderdamped(
            firstRootReal,
            firstRootImaginary,
            initialPosition,
            initialVelocity,
            delta
        )
    else
        solveCriticallyDamped(firstRootReal, initialPosition, initialVelocity, delta)

    // Seconds are truncated to whole milliseconds, so 0.9498 s gives 949.
    return (seconds * 1000).toLong()
}

private fun solveOverdamped(
    firstRootReal: Double,
    secondRootReal: Double,
    initialPosition: Double,
    initialVelocity: Double,
    delta: Double
): Double {
    val r1_r2 = firstRootReal - secondRootReal
    var delta = delta
    // Solves c1 + c2 = position and r1·c1 + r2·c2 = velocity for x(t) = c1·e^(r1 t) + c2·e^(r2 t).
    val c2 = (firstRootReal * initialPosition - initialVelocity) / r1_r2
    val c1 = initialPosition - c2
    // This is the time for each term alone to shrink to delta. A non-finite time is ignored;
    // otherwise the later of the two seeds the search.
    val t01 = ln(abs(delta / c1)) / firstRootReal
    val t02 = ln(abs(delta / c2)) / secondRootReal


    var th: Double = if (!t01.isFinite()) {
        t02
    } else if (!t02.isFinite()) {
        t01
    } else {
        max(t01, t02)
    }

    // Get the max value between delta and -delta so we don't miss the settling point on the lower bound.
    // If the max is -delta we switch delta to -delta.

    // Possible extreme point. Will be the maximum or minimum depending on the real roots.
    val ve =
        (ln((c1 * firstRootReal) / (c2 * -secondRootReal)) / (secondRootReal - firstRootReal))
    // ve is where x' is zero. Newton solves x(t) = -delta. If there is no positive extremum, or
    // the extremum stays above -delta, delta is negated so that x(t) = +delta is solved instead;
    // otherwise the seed moves to the inflection point.
    if (ve.isNaN() || ve <= 0) {
        delta = -delta
    } else if (ve > 0 && -(c1 * exp(firstRootReal * ve) + c2 * exp(
            secondRootReal * ve
        )) < delta
    ) {
        if (c2 > 0 && c1 < 0) {
            th = 0.0
        }
        delta = -delta
    } else {

        // Start from the inflection point of the solution.
        th =
            ln(-(c2 * secondRootReal * secondRootReal) / (c1 * firstRootReal * firstRootReal)) / r1_r2
    }

    // Check if initial approximated solution is trying to pass a singular point
    if (abs(c1 * firstRootReal * exp(firstRootReal * th) + c2 * secondRootReal * exp(
            secondRootReal * th
        )) < 0.0001
    ) {
        // A near-zero slope would make the Newton step divide by almost nothing, so the seed is
        // returned unchanged.
        return th
    }
    var solutionDelta = Double.MAX_VALUE
    var iterations = 0
    // Stops once a step moves less than 0.001 s, or after 100 iterations.
    while (solutionDelta > 0.001 && iterations < 100) {
        iterations++
        val newTh =
            th - (c1 * exp(firstRootReal * th) + c2 * exp(secondRootReal * th) + delta) / (c1 * firstRootReal * exp(
                firstRootReal * th
            ) + c2 * secondRootReal * exp(secondRootReal * th))
        solutionDelta = abs(th - newTh)
        th = newTh
    }
    return th
}

private fun solveUnderdamped(
    firstRootReal: Double,
    firstRootImaginary: Double,
    initialPosition: Double,
    initialVelocity: Double,
    delta: Double
): Double {
    val c2 = (initialVelocity - firstRootReal * initialPosition) / firstRootImaginary
    val c1 = initialPosition
    // The amplitude is bounded by e^(rt)·√(c1²+c2²). For example, stiffness 100, ratio 0.5,
    // position 1, velocity 0 and delta 0.01 give an envelope of 1.155 and t ≈ 0.95 s.
    val t = ln(delta / sqrt(c1 * c1 + c2 * c2))
    return t / firstRootReal
}
