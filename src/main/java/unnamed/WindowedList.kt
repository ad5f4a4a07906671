package unnamed

/**
 * List-like storage whose entries are slices, each covering [Slice.size] indices starting at
 * [Slice.startIndex].
 */
public interface WindowedList<T> {
    public val size: Int

    public fun updateRange(
        fromIndex: Int,
        toIndex: Int,
        block: (WindowedList.Slice<out T>) -> Unit,
    )

    public operator fun get(index: Int): Slice<T>

    public class Slice<T>(
        public val startIndex: Int,
        public val size: Int,
        public val value: T,
    ) {
        // A slice must start at zero or above and cover at least one index. Otherwise construction
        // throws IllegalArgumentException.
        init {
            require(startIndex >= 0) { "startIndex should be >= 0" }
            require(size > 0) { "size should be > 0" }
        }
    }
}
