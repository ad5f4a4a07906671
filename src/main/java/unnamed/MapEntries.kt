package unnamed

/**
 * Provides the entries of a map as a sequence.
 */
internal open class MapEntries : FallbackHolder() {

    internal companion object {
        /**
         * The sequence reads the map's entries lazily on each iteration.
         */
        @JvmStatic
        fun <K, V> Map<out K, V>.entrySequence(): Sequence<Map.Entry<K, V>> =
            entries.asSequence()
    }
}
