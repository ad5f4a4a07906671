package unnamed

/**
 * Writes values of type [T] to an [OutputEncoder].
 */
public interface ValueSerializer<T> {
    public abstract val descriptor: ElementDescriptor

    /**
     * Writes value through encoder, following the shape given by descriptor.
     */
    public abstract fun encode(encoder: OutputEncoder, value: T)
}
