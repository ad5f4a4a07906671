/*
 * Wraps a loaded value with the hash code recorded when it was stored, so a later check can detect
 * that the value was changed in place.
 */
package unnamed

internal class DataStoreValue<out T>(
    internal val value: T,
    private val hashCode: Int,
    version: Int
) : LoadResult<T>(version) {
  internal fun checkNotMutated() {
    // Recomputes the hash and compares it with the stored one, so only mutations that change
    // hashCode are caught; for a null value, Kotlin's nullable hashCode yields 0.
    if (value.hashCode() != hashCode) {
      throw IllegalStateException(
          "Data in DataStore was mutated but DataStore is only compatible with Immutable " +
              "types."
      )
    }
  }
}
