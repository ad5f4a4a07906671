/*
 * Moves several 2D points over a piecewise timeline, and each piece goes either in a straight line
 * or along a quarter ellipse. The constructor turns each pair of adjacent time points into one row
 * of Segment objects, with one segment per (x, y) pair in the y arrays, and picks an arc mode for
 * each row from arcModes. evaluate fills an output array with positions and evaluateClamped fills
 * it with velocities. Both scan the rows in time order and treat the pairs of v as the pairs of
 * that row. Arc segments keep sin and cos of their current angle as state, so updateAngle must run
 * before those values or the derivatives are read.
 */
package unnamed

internal class BezierCurve(
    arcModes: IntArray,
    timePoints: FloatArray,
    y: Array<FloatArray>
) {
    private val segments: Array<Array<Segment>>
    private val extrapolate = true

    init {
        // Codes outside 0 to 5 match no branch, so a row keeps the mode of the previous row; the
        // first row falls back to 1.
        var mode = 1
        // Mode 3 flips between modes 1 and 2, starting from the last of them used
        var lastArcMode = 1
        val segmentCount = timePoints.size - 1
        segments = Array(segmentCount) { emptyArray() }

        for (i in 0 until segmentCount) {
            when (arcModes[i]) {
                // Code 0 becomes segment mode 3, which Segment treats as a straight line, whereas
                // code 3 alternates between the flipped and unflipped arcs.
                0 -> mode = 3
                1 -> {
                    lastArcMode = 1
                    mode = lastArcMode
                }
                2 -> {
                    lastArcMode = 2
                    mode = lastArcMode
                }
                3 -> {
                    lastArcMode = if (lastArcMode == 1) 2 else 1
                    mode = lastArcMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }

            val yi = y[i]
            val yi1 = y[i + 1]
            val startTime = timePoints[i]
            val endTime = timePoints[i + 1]
            // Each y entry holds x, y pairs, and a trailing odd value gets no segment; y[i + 1]
            // must be at least as long as y[i].
            val pointCount = yi.size / 2

            val segmentArray = Array(pointCount) { k ->
                val idx = k * 2
                Segment(
                    mode,
                    startTime,
                    endTime,
                    yi[idx], yi[idx + 1],
                    yi1[idx], yi1[idx + 1]
                )
            }

            segments[i] = segmentArray
        }
    }

    /**
     * Describes how one coordinate pair moves across one time interval, from (sx, sy) to (cx, cy),
     * either as a line or as a quarter ellipse traversed at constant speed.
     */
    class Segment(
        mode: Int,
        startTime: Float,
        endTime: Float,
        sx: Float,
        sy: Float,
        cx: Float,
        cy: Float
    ) {
        val startTime: Float
        val endTime: Float
        private val startX: Float
        private val startY: Float
        private val endX: Float
        private val endY: Float
        private val direction: Float
        private val timeScale: Float
        private val lookupTable: FloatArray
        val scaledDx: Float
        val scaledDy: Float
        val baseX: Float
        val baseY: Float
        private var totalLength: Float = 0.0f
        val linear: Boolean

        var sinValue: Float = 0.0f
            private set
        var cosValue: Float = 0.0f
            private set
        private val scaledLength: Float

        init {
            this.startTime = startTime
            this.endTime = endTime
            this.startX = sx
            this.startY = sy
            this.endX = cx
            this.endY = cy
            val dx = cx - sx
            val dy = cy - sy

            // Flipping moves the ellipse centre to the other corner and runs the angle from the
            // end: mode 1 always flips, mode 4 flips when y rises and mode 5 flips when y falls.
            val shouldFlip = mode == 1 ||
                (mode == 4 && (dy > 0.0f)) ||
                (mode == 5 && (dy < 0.0f))

            direction = if (shouldFlip) -1.0f else 1.0f
            // Equal start and end times make this infinite, so time points must strictly increase.
            timeScale = 1.0f / (endTime - startTime)
            lookupTable = FloatArray(101)

            // A near-zero extent on either axis would collapse the ellipse, so such moves fall
            // back to a line.
            linear = (mode == 3) ||
                (Math.abs(dx) < 0.001f) ||
                (Math.abs(dy) < 0.001f)

            if (linear) {
                totalLength = Math.hypot(dy.toDouble(), dx.toDouble()).toFloat()
                scaledLength = totalLength * timeScale
                // Linear segments keep their velocity in baseX and baseY instead of an ellipse
                // centre, and the NaN here makes derivativeX and derivativeY yield NaN for them.
                scaledDx = Float.NaN
                scaledDy = Float.NaN
                baseX = dx * timeScale
                baseY = dy * timeScale
            } else {
                scaledDx = dx * direction
                scaledDy = dy * -direction
                // Example in mode 2 from (0, 0) to (2, 1): the centre is (0, 1), scaledDx is 2 and
                // scaledDy is -1, so angle 0 gives (0, 0) and a right angle gives (2, 1).
                baseX = if (shouldFlip) cx else sx
                baseY = if (shouldFlip) sy else cy
                buildLookupTable(sx, sy, cx, cy)
                // This runs after buildLookupTable because that call sets totalLength;
                // scaledLength is then the arc length per unit of time, which is the constant
                // speed.
                scaledLength = totalLength * timeScale
            }
        }

        private fun angleAt(progress: Float): Float {
            // The clamping also keeps idx + 1 inside the 101-entry table. For example, progress
            // 0.255 gives scale 25.5 and returns the value halfway between entries 25 and 26.
            if (progress <= 0.0f) return 0.0f
            if (progress >= 1.0f) return 1.0f

            val scale = progress * 100.0f
            val idx = scale.toInt()
            val idx2 = lookupTable[idx]
            return (scale - idx) * (lookupTable[idx + 1] - idx2) + idx2
        }

        // Maps evenly spaced arc-length fractions to angle fractions of the quarter ellipse
        fun buildLookupTable(sx: Float, sy: Float, cx: Float, cy: Float) {
            val dx = cx - sx
            val dy = sy - cy

            // Entries 1 through the last are overwritten, while entry 0 is left as it is and
            // serves as the start of the cumulative lengths.
            val arcSubdivisions = ArcSamples.buffer()
            val maxIdx = arcSubdivisions.size - 1
            val maxIdxFloat = maxIdx.toFloat()

            var px = 0.0f
            var py = dy
            totalLength = 0.0f

            // Sums the chords between ellipse points at evenly spaced angles from 0 to 90 degrees,
            // so entry i is the arc length up to i/maxIdx of a quarter turn.
            for (i in 1..maxIdx) {
                val angle = Math.toRadians(i * 90.0 / maxIdx).toFloat()
                val cx2 = Math.sin(angle.toDouble()).toFloat() * dx
                val cy2 = Math.cos(angle.toDouble()).toFloat() * dy
                totalLength += Math.hypot((cx2 - px).toDouble(), (cy2 - py).toDouble()).toFloat()
                arcSubdivisions[i] = totalLength
                px = cx2
                py = cy2
            }

            // After this step the rising sequence ends at 1, which lets binarySearch invert it.
            for (i in 1..maxIdx) {
                arcSubdivisions[i] = arcSubdivisions[i] / totalLength
            }

            for (j in lookupTable.indices) {
                val t = j / 100.0f
                // A negative result -(p + 1) means t lies between entries p - 1 and p, so
                // insertIdx is p - 1. For example, entries 0.2 and 0.3 at 4 and 5 with t = 0.25
                // give (4 + 0.5) / maxIdx.
                val idxResult = arcSubdivisions.binarySearch(t)
                lookupTable[j] = when {
                    idxResult >= 0 -> idxResult / maxIdxFloat
                    idxResult == -1 -> 0.0f
                    else -> {
                        val insertIdx = -idxResult - 2
                        val denominator = arcSubdivisions[insertIdx + 1] - arcSubdivisions[insertIdx]
                        val fraction = (t - arcSubdivisions[insertIdx]) / denominator
                        (insertIdx.toFloat() + fraction) / maxIdxFloat
                    }
                }
            }
        }

        /**
         * Takes the ellipse tangent at the stored angle and rescales it to length scaledLength so
         * the speed stays constant; direction restores the sign for flipped segments, and
         * updateAngle must run first.
         */
        fun derivativeX(): Float {
            val dx = scaledDx * cosValue
            val dy = -scaledDy * sinValue
            val scale = scaledLength / Math.hypot(dx.toDouble(), dy.toDouble()).toFloat()
            return scale * dx * direction
        }

        fun derivativeY(): Float {
            val dx = scaledDx * cosValue
            val dy = -scaledDy * sinValue
            val scale = scaledLength / Math.hypot(dx.toDouble(), dy.toDouble()).toFloat()
            return scale * dy * direction
        }

        /**
         * Interpolates in a straight line and keeps going past the interval, which is how evaluate
         * extrapolates linear segments.
         */
        fun xAt(time: Float): Float {
            val t = (time - startTime) * timeScale
            return startX + t * (endX - startX)
        }

        fun yAt(time: Float): Float {
            val t = (time - startTime) * timeScale
            return startY + t * (endY - startY)
        }

        fun updateAngle(time: Float) {
            // Flipped segments read the table from the end, so their angle shrinks as time
            // advances.
            val t = if (direction == -1.0f) (endTime - time) * timeScale
                    else (time - startTime) * timeScale
            val angle = (angleAt(t) * 3.1415927f / 2.0f).toDouble()
            sinValue = Math.sin(angle).toFloat()
            cosValue = Math.cos(angle).toFloat()
        }
    }

    fun evaluate(time: Float, v: FloatArray) {
        // At least one row is required; all segments of a row share its times, so column 0 stands
        // for the whole row.
        val startTime = segments[0][0].startTime
        val endTime = segments[segments.size - 1][0].endTime
        val vlength = v.size

        var curveIndex: Int
        var clampedTime: Float

        if (!extrapolate) {
            val t = Math.min(Math.max(time, startTime), endTime)
            clampedTime = t
        } else if (time < startTime || time > endTime) {
            if (time > endTime) {
                clampedTime = endTime
                curveIndex = segments.size - 1
            } else {
                clampedTime = startTime
                curveIndex = 0
            }

            val dt = time - clampedTime
            var dimIndex = 0
            var segIndex = 0

            // Each step fills one x, y pair of v from the next segment of the row; if v has an odd
            // length, its last element is left untouched.
            while (segIndex < vlength - 1) {
                val segment = segments[curveIndex][dimIndex]
                if (segment.linear) {
                    v[segIndex] = segment.baseX * dt + segment.xAt(clampedTime)
                    v[segIndex + 1] = segment.baseY * dt + segment.yAt(clampedTime)
                } else {
                    segment.updateAngle(clampedTime)
                    val x = segment.baseX + segment.scaledDx * segment.sinValue + segment.derivativeX() * dt
                    val y = segment.baseY + segment.scaledDy * segment.cosValue + segment.derivativeY() * dt
                    v[segIndex] = x
                    v[segIndex + 1] = y
                }
                dimIndex++
                segIndex += 2
            }
            return
        } else {
            clampedTime = time
        }

        var found = false

        // Rows are scanned in time order and the first row whose end time is at or after the time
        // fills v, so a time exactly on a boundary belongs to the earlier row.
        for (i in segments.indices) {
            var dimIndex = 0
            var segIndex = 0

            while (segIndex < vlength - 1) {
                val segment = segments[i][dimIndex]
                if (clampedTime <= segment.endTime) {
                    if (segment.linear) {
                        v[segIndex] = segment.xAt(clampedTime)
                        v[segIndex + 1] = segment.yAt(clampedTime)
                    } else {
                        segment.updateAngle(clampedTime)
                        v[segIndex] = segment.baseX + segment.scaledDx * segment.sinValue
                        v[segIndex + 1] = segment.baseY + segment.scaledDy * segment.cosValue
                    }
                    found = true
                }
                dimIndex++
                segIndex += 2
            }

            if (found) return
        }
    }

    /**
     * Writes velocities rather than positions after clamping the time into the covered range:
     * linear segments give their constant baseX and baseY, and arc segments give their derivatives
     * at that time.
     */
    fun evaluateClamped(time: Float, v: FloatArray) {
        val startTime = segments[0][0].startTime
        val endTime = segments[segments.size - 1][0].endTime

        var clampedTime = time
        if (time < startTime) {
            clampedTime = startTime
        }
        if (clampedTime > endTime) {
            clampedTime = endTime
        }

        val vlength = v.size
        var found = false

        for (i in segments.indices) {
            var dimIndex = 0
            var segIndex = 0

            while (segIndex < vlength - 1) {
                val segment = segments[i][dimIndex]
                if (clampedTime <= segment.endTime) {
                    if (segment.linear) {
                        v[segIndex] = segment.baseX
                        v[segIndex + 1] = segment.baseY
                    } else {
                        segment.updateAngle(clampedTime)
                        v[segIndex] = segment.derivativeX()
                        v[segIndex + 1] = segment.derivativeY()
                    }
                    found = true
                }
                dimIndex++
                segIndex += 2
            }

            if (found) return
        }
    }
}
