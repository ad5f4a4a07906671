/*
 * Inverts a 4x4 float matrix stored as 16 consecutive values, by cofactor expansion built from 2x2
 * minors.
 */
package unnamed

/**
 * Writes the inverse of this 4x4 matrix into [other]. Returns false when either array
 * holds fewer than 16 values or the matrix is not invertible.
 */
fun FloatArray.invert(
    other: FloatArray,
): Boolean {
    // All 16 inputs are copied into locals before anything is written, so other may be the same
    // array and the inversion then happens in place.
    if (size < 16 || other.size < 16) return false

    val m11 = this[0]; val m12 = this[1]; val m13 = this[2]; val m14 = this[3]
    val m21 = this[4]; val m22 = this[5]; val m23 = this[6]; val m24 = this[7]
    val m31 = this[8]; val m32 = this[9]; val m33 = this[10]; val m34 = this[11]
    val m41 = this[12]; val m42 = this[13]; val m43 = this[14]; val m44 = this[15]

    // These are the 2x2 minors of the first two rows, one for each pair of columns.
    val s0 = m11 * m22 - m12 * m21
    val s1 = m11 * m23 - m13 * m21
    val s2 = m11 * m24 - m14 * m21
    val s3 = m12 * m23 - m13 * m22
    val s4 = m12 * m24 - m14 * m22
    val s5 = m13 * m24 - m14 * m23

    // These are the matching 2x2 minors of the last two rows, shared by the determinant and the
    // adjugate.
    val c5 = m33 * m44 - m34 * m43
    val c4 = m32 * m44 - m34 * m42
    val c3 = m32 * m43 - m33 * m42
    val c2 = m31 * m44 - m34 * m41
    val c1 = m31 * m43 - m33 * m41
    val c0 = m31 * m42 - m32 * m41

    // For the identity matrix, s0 and c5 are 1 and every other minor is 0, so det is 1 and
    // other[0] = m22 * c5 = 1.
    val det = s0 * c5 - s1 * c4 + s2 * c3 + s3 * c2 - s4 * c1 + s5 * c0
    // Only an exact zero is rejected; a nearly singular matrix still returns true, with very large
    // values.
    if (det == 0f) return false
    val invDet = 1f / det

    other[0] = (m22 * c5 - m23 * c4 + m24 * c3) * invDet
    other[1] = (-m12 * c5 + m13 * c4 - m14 * c3) * invDet
    other[2] = (m42 * s5 - m43 * s4 + m44 * s3) * invDet
    other[3] = (-m32 * s5 + m33 * s4 - m34 * s3) * invDet

    other[4] = (-m21 * c5 + m23 * c2 - m24 * c1) * invDet
    other[5] = (m11 * c5 - m13 * c2 + m14 * c1) * invDet
    other[6] = (-m41 * s5 + m43 * s2 - m44 * s1) * invDet
    other[7] = (m31 * s5 - m33 * s2 + m34 * s1) * invDet

    other[8] = (m21 * c4 - m22 * c2 + m24 * c0) * invDet
    other[9] = (-m11 * c4 + m12 * c2 - m14 * c0) * invDet
    other[10] = (m41 * s4 - m42 * s2 + m44 * s0) * invDet
    other[11] = (-m31 * s4 + m32 * s2 - m34 * s0) * invDet

    other[12] = (-m21 * c3 + m22 * c1 - m23 * c0) * invDet
    other[13] = (m11 * c3 - m12 * c1 + m13 * c0) * invDet
    other[14] = (-m41 * s3 + m42 * s1 - m43 * s0) * invDet
    other[15] = (m31 * s3 - m32 * s1 + m33 * s0) * invDet

    return true
}
