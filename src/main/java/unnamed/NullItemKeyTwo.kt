package unnamed

// Returns null for every item
object NullItemKeyTwo {
    /**
     * The argument is never read; the result is null for any index.
     */
    operator fun invoke(index: Int): Nothing? {
        return null
    }
}
