package unnamed

private val EMPTY_BUCKET = KeyedBucket<Any>(0)

/**
 * Creates a new [KeyedBucket] with the default capacity.
 */
fun <K> createBucket(): KeyedBucket<K> {
    // Each call builds a fresh bucket, so callers never share one instance.
    return KeyedBucket()
}
