package unnamed

/**
 * A single-method time source, so a lambda can supply a Long time value.
 */
fun interface TimeSource {
    fun getTimeMillis(): Long
}
