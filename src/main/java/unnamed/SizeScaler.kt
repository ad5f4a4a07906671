package unnamed

import kotlin.math.max
import kotlin.math.min

/** Utils for scaling sizes between different constraints. */
internal object SizeScaler {
    /**
     * @return The calculated power of 2 sample size to downsample the input size
     *     given the [scale] mode and source and destination sizes.
     */
    @JvmStatic
    fun computeSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Mp4,
    ): Int {
        // Each sample size halves either dimension, so each ratio is rounded down to a power of 2.
        val sampleSizeExactX: Int = Integer.highestOneBit(srcWidth / dstWidth)
        // Integer division truncates before rounding. 4000 / 500 = 8 stays 8, and 3000 / 1000 = 3
        // becomes 2. A zero destination dimension throws ArithmeticException.
        val sampleSizeExactY: Int = Integer.highestOneBit(srcHeight / dstHeight)

        val sampleSize =
            when (scale) {
                // FILL keeps the smaller factor so neither side drops below the destination, and
                // FIT keeps the larger one. With factors 8 and 2, FILL gives 2 and FIT gives 8.
                Mp4.FILL -> min(sampleSizeExactX, sampleSizeExactY)
                Mp4.FIT -> max(sampleSizeExactX, sampleSizeExactY)
            }

        // A destination larger than the source gives a ratio of 0, and highestOneBit(0) is 0, so
        // the result is clamped to 1.
        return sampleSize.coerceAtLeast(1)
    }

    /**
     * Resolve the destination size of [srcWidth] x [srcHeight] for [targetSize] with [scale] mode and
     * clamp it to [maxSize] where that is given in pixels. Width and height are packed into the
     * returned long.
     */
    @JvmStatic
    fun computeTargetSize(
        srcWidth: Int,
        srcHeight: Int,
        targetSize: BI4,
        scale: Mp4,
        maxSize: BI4,
    ): Long {
        val dstWidth =
            when {
                targetSize.isSpecified -> {
                    getDimensionOrDefault(targetSize.d(), scale)
                }
                else -> {
                    srcWidth
                }
            }
        val dstHeight =
            when {
                targetSize.isSpecified -> {
                    getDimensionOrDefault(targetSize.c(), scale)
                }
                else -> {
                    srcHeight
                }
            }
        val maxWidth =
            when {
                // Only a pixel max (XJ0.a) clamps. Dimensions for which isMinOrMax() holds pass
                // through, so the FILL/FIT defaults survive.
                maxSize.d() is XJ0.a && !dstWidth.isMinOrMax() ->
                    dstWidth.coerceAtMost(
                        (maxSize.d() as XJ0.a).f(),
                    )
                else -> dstWidth
            }
        val maxHeight =
            when {
                maxSize.c() is XJ0.a && !dstHeight.isMinOrMax() ->
                    dstHeight.coerceAtMost(
                        (maxSize.c() as XJ0.a).f(),
                    )
                else -> dstHeight
            }
        return SizePacker.pack(maxWidth, maxHeight)
    }

    /**
     * @return The ratio that scales the source size to the destination size with the [scale] mode.
     */
    @JvmStatic
    fun computeScale(srcWidth: Double, srcHeight: Double, dstWidth: Double, dstHeight: Double, scale: Mp4): Double {
        // Doubles don't throw on a zero source side: the ratio becomes Infinity, or NaN for 0 / 0.
        val widthRatio = dstWidth / srcWidth
        val heightRatio = dstHeight / srcHeight
        // FILL takes the larger ratio so the result covers the destination, and FIT takes the
        // smaller so it fits inside. For source 200x100 into 100x100 the ratios are 0.5 and 1.0,
        // so FILL gives 1.0 and FIT gives 0.5.
        return when (scale) {
            Mp4.FILL -> {
                max(widthRatio, heightRatio)
            }
            Mp4.FIT -> {
                min(widthRatio, heightRatio)
            }
        }
    }

    /**
     * @return The ratio that scales the source size to the destination size with the [scale] mode.
     */
    @JvmStatic
    fun computeIntScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Mp4): Double {
        // Converting before dividing keeps the fraction; Int division would turn 100 / 200 into 0.
        val widthRatio = dstWidth.toDouble() / srcWidth
        val heightRatio = dstHeight.toDouble() / srcHeight
        return when (scale) {
            Mp4.FILL -> {
                max(widthRatio, heightRatio)
            }
            Mp4.FIT -> {
                min(widthRatio, heightRatio)
            }
        }
    }

    /**
     * Return the pixel value of the dimension, or the default for that scale type:
     * - fill: [Int.MIN_VALUE]
     * - fit: [Int.MAX_VALUE]
     */
    private fun getDimensionOrDefault(dimension: XJ0, scale: Mp4): Int {
        return when (dimension) {
            is XJ0.a -> dimension.f()
            else ->
                when (scale) {
                    Mp4.FILL -> Int.MIN_VALUE
                    Mp4.FIT -> Int.MAX_VALUE
                }
        }
    }
}
