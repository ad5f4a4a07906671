package unnamed

/**
 * A provider of a value of a certain type.
 */
public interface ValueProvider2<T> {
    /**
     * It is declared val, so callers cannot assign it through this interface.
     */
    public val value: T
}
