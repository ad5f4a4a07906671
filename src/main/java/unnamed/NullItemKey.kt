package unnamed

// Returns null for every item
object NullItemKey {
    /**
     * The index is ignored, so every call gives the same null.
     */
    operator fun invoke(index: Int): Nothing? {
        return null
    }
}
