package unnamed

/** Inline wrapper around a packed [Long] value. */
@JvmInline
public value class PackedValue(public val packedValue: Long)
