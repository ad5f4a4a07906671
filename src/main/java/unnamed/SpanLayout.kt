package unnamed

/**
 * Fixed number of float values that are read and written by index.
 */
public sealed class SpanLayout {
    /**
     * count bounds the indices passed to getScale and setScale.
     */
    public abstract val count: Int
    public abstract fun getScale(index: Int): Float
    /**
     * Changes are internal to the module. Outside code can only read values or copy.
     */
    internal abstract fun setScale(index: Int, value: Float)
    internal abstract fun reset()
    public abstract fun copy(): SpanLayout
}
