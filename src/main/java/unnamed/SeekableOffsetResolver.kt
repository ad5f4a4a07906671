package unnamed

/**
 * Maps an offset coming from a given source to a resulting offset.
 */
interface SeekableOffsetResolver {
    /**
     * The result depends on both the offset and the source it came from.
     */
    fun resolveOffset(offset: Long, source: Int): Long

    fun resolveRelativeOffset(offset: Long, source: Int): Long
}
