/*
 * Holds colour-space arithmetic: piecewise transfer curves, 3×3 helpers on column-major float
 * arrays, white-point adaptation of RGB spaces, and a transform lookup backed by a shared cache.
 * Adaptation maps both white points through the adaptation's matrix, scales by their ratio, maps
 * back, then premultiplies the source space's transform.
 */
package unnamed

/**
 * Runs encodeCurve on the magnitude and restores the sign; with a=1, b=0, c=0.1, d=0.1, g=2,
 * x=-0.25 gives -0.5.
 */
fun applyEncode(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    g: Double,
): Double {
    val absX = if (x < 0.0) -x else x
    val encoded = encodeCurve(absX, a, b, c, d, g)
    return Math.copySign(encoded, x)
}

/**
 * Sign-mirrored decodeCurve; with those parameters, x=-0.5 gives -0.25.
 */
fun applyDecode(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    g: Double,
): Double {
    val absX = if (x < 0.0) -x else x
    val decoded = decodeCurve(absX, a, b, c, d, g)
    return Math.copySign(decoded, x)
}

/**
 * Returns source unchanged when it is not RGB or its white point already matches within
 * whitePointsEqual's tolerance; otherwise returns a new space whose matrix is the adaptation
 * matrix times the source transform.
 */
fun adaptToWhitePoint(
    source: ColorSpace2,
    whitePoint: WhitePoint,
    adaptation: Adaptation = Adaptation.b.a(),
): ColorSpace2 {
    if (!ColorSpaces3.modelsEqual(source.model(), ColorSpaces3.rgb())) {
        return source
    }
    val rgbSource = source as CustomRgbColorSpace
    if (whitePointsEqual(rgbSource.whitePoint(), whitePoint)) {
        return source
    }
    val destAdaptation = whitePoint.c()
    val adaptationMatrix = computeAdaptationMatrix(
        matrix = adaptation.b(),
        srcWhitePoint = rgbSource.whitePoint().c(),
        dstWhitePoint = destAdaptation,
    )
    val adaptedXyz = multiply3x3(adaptationMatrix, rgbSource.transform())
    return CustomRgbColorSpace(rgbSource, adaptedXyz, whitePoint)
}

/**
 * Builds inverse(matrix) × diag(dst/src) × matrix from the two transformed white points; equal
 * white points give ratios of 1 and roughly the identity, while a zero source component yields
 * infinite or NaN entries.
 */
fun computeAdaptationMatrix(
    matrix: FloatArray,
    srcWhitePoint: FloatArray,
    dstWhitePoint: FloatArray,
): FloatArray {
    val srcLms = transformVector(matrix, srcWhitePoint)
    val dstLms = transformVector(matrix, dstWhitePoint)
    val adaption = floatArrayOf(
        dstLms[0] / srcLms[0],
        dstLms[1] / srcLms[1],
        dstLms[2] / srcLms[2],
    )
    val inverseMatrix = invert3x3(matrix)
    val diagonal = multiplyDiagonal(adaption, matrix)
    return multiply3x3(inverseMatrix, diagonal)
}

/**
 * Both a() and b() must differ by under 0.001; for example 0.5 and 0.5008 match.
 */
fun whitePointsEqual(
    whitePointA: WhitePoint,
    whitePointB: WhitePoint,
): Boolean {
    if (whitePointA === whitePointB) return true
    val xDelta = Math.abs(whitePointA.a() - whitePointB.a()) < 0.001f
    if (!xDelta) return false
    return Math.abs(whitePointA.b() - whitePointB.b()) < 0.001f
}

/**
 * Entries match when Float.compare reports equality or they differ by at most 0.001; the loop runs
 * over matrixA's length.
 */
fun matricesEqual(
    matrixA: FloatArray,
    matrixB: FloatArray,
): Boolean {
    if (matrixA === matrixB) return true
    val size = matrixA.size
    var index = 0
    while (index < size) {
        val a = matrixA[index]
        val b = matrixB[index]
        if (java.lang.Float.compare(a, b) != 0 && Math.abs(a - b) > 0.001f) {
            return false
        }
        index++
    }
    return true
}

/**
 * The key packs source | dest<<6 | intent<<12, which stays distinct for ids 0..63; ids 2 and 3
 * with intent 1 give 4290. A negative id makes the OR negative and bypasses the cache. Misses are
 * built once and stored.
 */
fun connectCached(
    source: ColorSpace2,
    destination: ColorSpace2 = NamedColorSpaces.defaultSpace(),
    intent: Int = RenderingIntents.defaultIntent(),
): ColorTransform {
    val sourceIndex = source.id()
    val destinationIndex = destination.id()
    if ((sourceIndex or destinationIndex) < 0) {
        return connectUncached(source, destination, intent)
    }
    val cache = ColorTransformCache.map()
    val key = sourceIndex or (destinationIndex shl 6) or (intent shl 12)
    val cached = cache.get(key)
    if (cached != null) return cached
    val transform = connectUncached(source, destination, intent)
    cache.set(key, transform)
    return transform
}

/**
 * The same instance yields an identity, two RGB spaces get the RGB transform, and any other pair
 * gets the general one.
 */
private fun connectUncached(
    source: ColorSpace2,
    destination: ColorSpace2,
    intent: Int,
): ColorTransform {
    if (source === destination) {
        return ColorTransform.identity(source)
    }
    val sourceModel = source.model()
    if (ColorSpaces3.modelsEqual(sourceModel, ColorSpaces3.rgb()) &&
        ColorSpaces3.modelsEqual(destination.model(), ColorSpaces3.rgb())
    ) {
        return ColorTransform.RgbTransform(
            source as CustomRgbColorSpace,
            destination as CustomRgbColorSpace,
            intent,
        )
    }
    return ColorTransform(source, destination, intent)
}

/**
 * Input is column-major (m[3] is row 0, column 1); the result is the adjugate over the cofactor
 * determinant, in the same layout. A singular matrix makes det zero, so entries become infinite or
 * NaN rather than throwing.
 */
fun invert3x3(m: FloatArray): FloatArray {
    val m00 = m[0]
    val m01 = m[3]
    val m02 = m[6]
    val m10 = m[1]
    val m11 = m[4]
    val m12 = m[7]
    val m20 = m[2]
    val m21 = m[5]
    val m22 = m[8]
    val det = m00 * (m11 * m22 - m12 * m21) +
        m01 * (m12 * m20 - m10 * m22) +
        m02 * (m10 * m21 - m11 * m20)
    val inv = FloatArray(m.size)
    inv[0] = (m11 * m22 - m12 * m21) / det
    inv[1] = (m12 * m20 - m10 * m22) / det
    inv[2] = (m10 * m21 - m11 * m20) / det
    inv[3] = (m02 * m21 - m01 * m22) / det
    inv[4] = (m00 * m22 - m02 * m20) / det
    inv[5] = (m01 * m20 - m00 * m21) / det
    inv[6] = (m01 * m12 - m02 * m11) / det
    inv[7] = (m02 * m10 - m00 * m12) / det
    inv[8] = (m00 * m11 - m01 * m10) / det
    return inv
}

/**
 * Column-major lhs × rhs; if either array has under nine entries, the all-zero result comes back.
 */
fun multiply3x3(
    lhs: FloatArray,
    rhs: FloatArray,
): FloatArray {
    val result = FloatArray(9)
    if (lhs.size < 9 || rhs.size < 9) return result
    result[0] = lhs[0] * rhs[0] + lhs[3] * rhs[1] + lhs[6] * rhs[2]
    result[1] = lhs[1] * rhs[0] + lhs[4] * rhs[1] + lhs[7] * rhs[2]
    result[2] = lhs[2] * rhs[0] + lhs[5] * rhs[1] + lhs[8] * rhs[2]
    result[3] = lhs[0] * rhs[3] + lhs[3] * rhs[4] + lhs[6] * rhs[5]
    result[4] = lhs[1] * rhs[3] + lhs[4] * rhs[4] + lhs[7] * rhs[5]
    result[5] = lhs[2] * rhs[3] + lhs[5] * rhs[4] + lhs[8] * rhs[5]
    result[6] = lhs[0] * rhs[6] + lhs[3] * rhs[7] + lhs[6] * rhs[8]
    result[7] = lhs[1] * rhs[6] + lhs[4] * rhs[7] + lhs[7] * rhs[8]
    result[8] = lhs[2] * rhs[6] + lhs[5] * rhs[7] + lhs[8] * rhs[8]
    return result
}

/**
 * Computes diag(lhs) × rhs: row i of the column-major rhs is scaled by lhs[i].
 */
fun multiplyDiagonal(
    lhs: FloatArray,
    rhs: FloatArray,
): FloatArray {
    return floatArrayOf(
        lhs[0] * rhs[0], lhs[1] * rhs[1], lhs[2] * rhs[2],
        lhs[0] * rhs[3], lhs[1] * rhs[4], lhs[2] * rhs[5],
        lhs[0] * rhs[6], lhs[1] * rhs[7], lhs[2] * rhs[8],
    )
}

/**
 * Writes lhs × (x, y, z) back into rhs and returns that same array; inputs that are too short
 * return rhs unmodified.
 */
fun transformVector(
    lhs: FloatArray,
    rhs: FloatArray,
): FloatArray {
    if (lhs.size < 9) return rhs
    if (rhs.size < 3) return rhs
    val x = rhs[0]
    val y = rhs[1]
    val z = rhs[2]
    rhs[0] = lhs[0] * x + lhs[3] * y + lhs[6] * z
    rhs[1] = lhs[1] * x + lhs[4] * y + lhs[7] * z
    rhs[2] = lhs[2] * x + lhs[5] * y + lhs[8] * z
    return rhs
}

/**
 * Inverts decodeCurve branch by branch; the threshold d*c is the linear branch's value at d. With
 * a=1, b=0, c=0.1, d=0.1, g=2, x=0.25 passes 0.01 and gives 0.5.
 */
fun encodeCurve(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    g: Double,
): Double {
    return if (x >= d * c) {
        (Math.pow(x, 1.0 / g) - b) / a
    } else {
        x / c
    }
}

/**
 * Like encodeCurve, but removes e before the power branch or f before the linear one.
 */
fun encodeCurveWithOffset(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    e: Double,
    f: Double,
    g: Double,
): Double {
    return if (x >= d * c) {
        (Math.pow(x - e, 1.0 / g) - b) / a
    } else {
        (x - f) / c
    }
}

/**
 * (a*x + b)^g from d upward, c*x below; with the parameters above, 0.5 gives 0.25 and 0.05 gives
 * 0.005.
 */
fun decodeCurve(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    g: Double,
): Double {
    return if (x >= d) {
        Math.pow(a * x + b, g)
    } else {
        c * x
    }
}

/**
 * Like decodeCurve, but adds e on the power branch or f on the linear one.
 */
fun decodeCurveWithOffset(
    x: Double,
    a: Double,
    b: Double,
    c: Double,
    d: Double,
    e: Double,
    f: Double,
    g: Double,
): Double {
    return if (x >= d) {
        Math.pow(a * x + b, g) + e
    } else {
        c * x + f
    }
}
