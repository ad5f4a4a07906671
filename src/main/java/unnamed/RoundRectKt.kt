/*
 * Adds RoundRect builders that take edges or a GeometryRect with either one shared corner radius
 * or four explicit corners, plus a bounding-rect view and a simplicity test. The shared radius
 * arrives as two floats or as a packed Long. The Long overloads unpack radiusX from the high 32
 * bits and radiusY from the low 32 bits, then route through the float overload, which packs them
 * back into CornerRadius in the same layout.
 */
package unnamed

/**
 * Example: radiusX 4f and radiusY 4f give four identical corners with equal halves, so isSimple is
 * true.
 */
fun RoundRect(
  left: Float,
  top: Float,
  right: Float,
  bottom: Float,
  radiusX: Float,
  radiusY: Float
): RoundRect {
  // x in the high 32 bits, y in the low 32 bits; shared by all four corners
  val radius = CornerRadius(
    (radiusX.toRawBits().toLong() shl 32) or (radiusY.toRawBits().toLong() and 0xFFFFFFFFL)
  )
  return RoundRect(
    left = left,
    top = top,
    right = right,
    bottom = bottom,
    topLeftCornerRadius = radius,
    topRightCornerRadius = radius,
    bottomRightCornerRadius = radius,
    bottomLeftCornerRadius = radius
  )
}

fun RoundRect(rect: GeometryRect, radiusX: Float, radiusY: Float): RoundRect {
  return RoundRect(
    left = rect.left,
    top = rect.top,
    right = rect.right,
    bottom = rect.bottom,
    radiusX = radiusX,
    radiusY = radiusY
  )
}

fun RoundRect(rect: GeometryRect, topLeftCornerRadius: CornerRadius, topRightCornerRadius: CornerRadius, bottomRightCornerRadius: CornerRadius, bottomLeftCornerRadius: CornerRadius): RoundRect {
  return RoundRect(
    left = rect.left,
    top = rect.top,
    right = rect.right,
    bottom = rect.bottom,
    topLeftCornerRadius = topLeftCornerRadius,
    topRightCornerRadius = topRightCornerRadius,
    bottomRightCornerRadius = bottomRightCornerRadius,
    bottomLeftCornerRadius = bottomLeftCornerRadius
  )
}

fun RoundRect(
  left: Float,
  top: Float,
  right: Float,
  bottom: Float,
  cornerRadius: Long
): RoundRect {
  // The sign extension from shr is dropped by toInt, so only radiusX's raw bits remain.
  return RoundRect(
    left = left,
    top = top,
    right = right,
    bottom = bottom,
    radiusX = Float.fromBits((cornerRadius shr 32).toInt()),
    radiusY = Float.fromBits((cornerRadius and 0xFFFFFFFFL).toInt())
  )
}

fun RoundRect(rect: GeometryRect, cornerRadius: Long): RoundRect {
  return RoundRect(
    rect = rect,
    radiusX = Float.fromBits((cornerRadius shr 32).toInt()),
    radiusY = Float.fromBits((cornerRadius and 0xFFFFFFFFL).toInt())
  )
}

/**
 * Drops the corner radii and keeps only the four edges.
 */
val RoundRect.boundingRect: GeometryRect
  get() = GeometryRect(left, top, right, bottom)

/**
 * Because the test compares bits, radii of 0f and -0f count as different, while a NaN radius
 * matches one with the same bits.
 */
val RoundRect.isSimple: Boolean
  get() {
    // Top-left x and y are bit-equal and every corner equals the top-left one
    val topLeft = topLeftCornerRadius.packedValue
    return ((topLeft ushr 32) == (topLeft and 0xFFFFFFFFL) &&
        topLeftCornerRadius.packedValue == topRightCornerRadius.packedValue &&
        topLeftCornerRadius.packedValue == bottomRightCornerRadius.packedValue &&
        topLeftCornerRadius.packedValue == bottomLeftCornerRadius.packedValue)
  }
