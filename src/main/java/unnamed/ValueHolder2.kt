package unnamed

/** Inline wrapper around a single value. */
@JvmInline
internal value class ValueHolder2<T>(val value: T)
