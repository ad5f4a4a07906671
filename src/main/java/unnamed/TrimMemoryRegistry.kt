/*
 * Lets callers add and remove listeners that take an Int value.
 */
package unnamed

interface TrimMemoryRegistry {
    fun addOnTrimMemoryListener(listener: ValueConsumer<Int>)
    fun removeOnTrimMemoryListener(listener: ValueConsumer<Int>)
}
