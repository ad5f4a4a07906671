/*
 * Finds, for one coordinate of a cubic Bezier, the range the curve covers and the parameter t in
 * [0,1] where it reaches zero. bezierBounds gathers candidate t values from solveQuadraticRoots
 * and storeUnitRoot into the caller's roots array, evaluates bezierPoint there and packs min and
 * max with PackedFloatPair. solveBezierRoot solves the cubic in closed form and returns the first
 * candidate inside [0,1]. Every candidate passes through nearestRoot, which snaps values within
 * 1.05e-6 of the range onto it and turns the rest into NaN.
 */
package unnamed

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sqrt

object BezierMath {
    /**
     * Writes the snapped t at index, even when NaN, and returns 1 only for a usable root.
     */
    fun collectUnitRoot(r: Float, roots: FloatArray, index: Int): Int {
        return storeUnitRoot(r, roots, index)
    }

    /**
     * Up to three slots from index in roots may be written, so the array needs room for index + 3;
     * the result holds the min and max value over t in [0,1].
     */
    fun bezierBounds(
        p0y: Float,
        p1y: Float,
        p2y: Float,
        p3y: Float,
        roots: FloatArray,
        index: Int,
    ): Long {
        // d01, d12 and d23 are the derivative's quadratic Bezier control values; its zeros are
        // where the curve turns.
        val d01 = (p1y - p0y) * 3f
        val d12 = (p2y - p1y) * 3f
        val d23 = (p3y - p2y) * 3f
        var count = solveQuadraticRoots(d01, d12, d23, roots, index)
        val qA = 2f
        // -qR / qD reduces to (d01 - d12) / (d01 - 2·d12 + d23), where the derivative itself
        // turns; when qD is 0 the quotient is infinite or NaN and nearestRoot rejects it.
        val qR = (d12 - d01) * qA
        val qD = (d23 - d12) * qA - qR
        count += collectUnitRoot(-qR / qD, roots, index + count)

        // The curve passes through both end values, so they seed the range.
        var min = minOf(p0y, p3y)
        var max = maxOf(p0y, p3y)
        for (i in 0 until count) {
            val value = bezierPoint(p0y, p1y, p2y, p3y, roots[index + i])
            min = minOf(min, value)
            max = maxOf(max, value)
        }
        return PackedFloatPair.packFloats(min, max)
    }

    /**
     * Evaluates at t the cubic Bezier with end values 0 and 1 and control values p1 and p2, in
     * Horner form; t = 0 gives 0 and t = 1 gives (p1 - p2 + 1/3 + p2 - 2·p1 + p1)·3 = 1.
     */
    fun bezierPartial(p1: Float, p2: Float, t: Float): Float {
        val b = p1 - p2 + 1 / 3f
        val c = p2 - 2f * p1
        return ((b * t + c) * t + p1) * 3f * t
    }

    private fun bezierPoint(p0: Float, p1: Float, p2: Float, p3: Float, t: Float): Float {
        val a = p3 + (p1 - p2) * 3f - p0
        val b = (p2 - 2f * p1 + p0) * 3f
        val c = (p1 - p0) * 3f
        // At t = 1 the sum a + b + c + p0 collapses to p3.
        return ((a * t + b) * t + c) * t + p0
    }

    /**
     * Returns the first t in [0,1] where the Bezier with control values p0..p3 is zero, or NaN; c,
     * a and b are the t³, t² and t coefficients and p0 the constant, and a leading coefficient
     * below 1e-7 drops the degree.
     */
    fun solveBezierRoot(p0: Float, p1: Float, p2: Float, p3: Float): Float {
        val p0d = p0.toDouble()
        val a = (p0d - p1 * 2.0 + p2) * 3.0
        val b = (p1 - p0) * 3.0
        val c = -p0 + (p1 - p2) * 3.0 + p3

        if (abs(c) < 1e-7) {
            if (abs(a) < 1e-7) {
                if (abs(b) < 1e-7) {
                    return Float.NaN
                } else {
                    val t = (-p0d / b).toFloat()

                    val root = nearestRoot(t)
                    return if (abs(root - t) > 1.05e-6f) Float.NaN else root
                }
            } else {
                // A negative discriminant makes sqrt return NaN, so both candidates and the result
                // are NaN.
                val discriminant = sqrt(b * b - 4.0 * a * p0d)

                val qt1 = (discriminant - b) / (2.0 * a)
                val root1 = nearestRoot(qt1.toFloat())

                return if (root1.isNaN()) {
                    val qt2 = ((-b - discriminant) / (2.0 * a)).toFloat()
                    val root2 = nearestRoot(qt2)
                    if (abs(root2 - qt2) > 1.05e-6f) Float.NaN
                    else root2
                } else {
                    root1
                }

            }
        } else {
            // Dividing by c makes the cubic monic; the offset a2/3 shifts it to a form without a
            // square term.
            val a2 = a / c
            val a1 = b / c
            val a0 = p0d / c

            // Calculate how many solutions there are.
            val p = (a1 * 3.0 - a2 * a2) / 9.0
            val q = (2.0 * a2 * a2 * a2 - 9.0 * a2 * a1 + 27.0 * a0) / 54.0
            val discriminant = p * p * p + q * q

            val offset = a2 / 3.0

            // Three real roots in trigonometric form, tried in order; the acos argument is clamped
            // against rounding.
            if (discriminant < 0) {
                val r = sqrt(-(p * p * p))
                val t = -q / r
                val phi = acos(if (t < -1) -1.0 else if (t > 1) 1.0 else t)
                val t1 = cubeRoot(r.toFloat()) * 2f
                val qx1 = t1 * cos(phi / 3) - offset
                val root1 = nearestRoot(qx1.toFloat())
                return if (root1.isNaN()) {
                    val qx2 = t1 * cos((phi + 2 * PI) / 3) - offset
                    val root2 = nearestRoot(qx2.toFloat())
                    if (root2.isNaN()) {
                        val qx3 = (t1 * cos((phi + 4 * PI) / 3) - offset).toFloat()
                        val root3 = nearestRoot(qx3)
                        if (abs(root3 - qx3) > 1.05e-6f) Float.NaN
                        else root3
                    } else {
                        root2
                    }
                } else {
                    root1
                }
            } else if (discriminant == 0.0) {
                // Double-root case: the roots are 2·u1 and -u1 before the offset.
                val u1 = -cubeRoot(q.toFloat())
                val qx1 = 2f * u1 - offset.toFloat()
                val root1 = nearestRoot(qx1)
                return if (root1.isNaN()) {
                    val qx2 = -u1 - offset.toFloat()
                    val root2 = nearestRoot(qx2)
                    if (abs(root2 - qx2) > 1.05e-6f) Float.NaN
                    else root2
                } else {
                    root1
                }
            } else {
                val sd = sqrt(discriminant)
                val qx = (cubeRoot((sd - q).toFloat()) - cubeRoot((q + sd).toFloat()) - offset).toFloat()
                val root = nearestRoot(qx)
                return if (abs(root - qx) > 1.05e-6f) Float.NaN
                else root
            }
        }
    }

    private fun solveQuadraticRoots(a: Float, b: Float, c: Float, roots: FloatArray, idx: Int): Int {
        val ad = a.toDouble()
        val bd = b.toDouble()
        val cd = c.toDouble()

        var count = 0
        // With a zero t² coefficient the equation is linear; b == c then means a, b and c are
        // equal and there is no root.
        if (ad - (bd * 2.0) + cd == 0.0) {
            if (bd == cd) {
                return 0
            }
            count += storeUnitRoot(((bd * 2.0 - cd) / (bd * 2.0 - cd * 2.0)).toFloat(), roots, idx)
        } else {
            val dr = ad - (bd * 2.0) + cd
            // Negating the root gives (a - b ± sqrt(b² - ac)) / (a - 2b + c) below; a negative b²
            // - ac yields NaN and no roots.
            val disc = -sqrt((bd * bd - ad * cd))

            val q = -(disc + (bd - ad))
            count += storeUnitRoot((q / dr).toFloat(), roots, idx)
            count += storeUnitRoot(((disc - (bd - ad)) / dr).toFloat(), roots, idx + count)

            // Orders two roots ascending and counts a double root once.
            if (count > 1 && roots[idx] > roots[idx + 1]) {
                roots[idx] = roots[idx + 1].also { roots[idx + 1] = roots[idx] }
            } else if (count > 1 && roots[idx] == roots[idx + 1]) {
                count--
            }
        }
        return count
    }

    /**
     * A NaN write returns 0, so the next call at index + count overwrites that slot.
     */
    private fun storeUnitRoot(t: Float, roots: FloatArray, index: Int): Int {
        roots[index] = nearestRoot(t)
        return if (roots[index].isNaN()) 0 else 1
    }

    /**
     * For example -5e-7 becomes 0, -0.01 becomes NaN, and NaN stays NaN because every comparison
     * is false.
     */
    private fun nearestRoot(t: Float): Float {
        val root = if (t < 0) 0f else if (t > 1) 1f else t
        return if (abs(root - t) > 1.05e-6f) Float.NaN else root
    }
}
