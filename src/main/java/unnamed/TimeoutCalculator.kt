package unnamed

/**
 * Takes and returns milliseconds, and the three content flags may be passed in any combination.
 */
public interface TimeoutCalculator {
    /**
     * Computes a timeout in milliseconds from [originalTimeoutMillis] and whether the content
     * contains icons, text or controls.
     */
    public fun computeTimeoutMillis(
        originalTimeoutMillis: Long,
        containsIcons: Boolean,
        containsText: Boolean,
        containsControls: Boolean,
    ): Long
}
