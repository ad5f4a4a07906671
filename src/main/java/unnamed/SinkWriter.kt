package unnamed

/**
 * Interface for objects that can write content to a [ByteSink].
 */
public interface SinkWriter {
    /**
     * Write content to [sink].
     *
     * @param sink The byte sink to write to
     */
    public suspend fun writeTo(sink: ByteSink)
}
