package unnamed

/**
 * A single-method callback that takes one value and can be written as a Kotlin lambda.
 */
fun interface ValueConsumer2<T> {
    fun accept(newValue: T)
}
