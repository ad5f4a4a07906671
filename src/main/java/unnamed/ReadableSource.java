package unnamed;

/**
 * A source that can be read.
 */
public interface ReadableSource {

    /**
     * Get the input source.
     *
     * @return the input source
     */
    DataSource3 getInput();

    /**
     * Read some data.
     *
     * @return the data result of this read request.
     */
    ReadResult read();
}
