package unnamed

/**
 * Identifies a pointer by a [Long] value.
 */
@TypeAnnotation2
@JvmInline
value class PointerId(val value: Long)
