package unnamed;

/**
 * Implementation of a {@link Mapper} that converts a {@link LongSource} to a {@code long}.
 */
final class ToLongMapper implements Mapper<LongSource, Long> {

    static final ToLongMapper INSTANCE = new ToLongMapper();

    @Override
    public Long convert(LongSource value) {
        // Long.valueOf boxes the value, so small values may share cached instances.
        return Long.valueOf(value.readLong());
    }
}
