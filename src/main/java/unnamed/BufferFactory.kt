package unnamed

/**
 * Factory for [Version2] instances.
 */
internal object BufferFactory {
    
    /**
     * Creates a new [Version2] with the values 2, 2, 0.
     */
    @JvmStatic
    fun createBuffer(): Version2 =
        Version2(2, 2, 0)
}
