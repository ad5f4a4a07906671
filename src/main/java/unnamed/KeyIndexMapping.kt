package unnamed

/**
 * An interface providing mapping between keys and their indices.
 */
internal interface KeyIndexMapping {
    /**
     * Resolves the index for the corresponding key.
     */
    fun indexOf(key: Any): Int

    /**
     * Resolves the key for the corresponding index.
     */
    fun keyAt(index: Int): Any
}
