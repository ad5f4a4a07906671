package unnamed

/**
 * Converts values of type [Original] to [Saveable] and back.
 */
interface SaverConverter<Original, Saveable> {
    /**
     * Converts [value] to its saveable form.
     */
    fun mo4.toSaveable(value: Original): Saveable?

    /**
     * Restores the original value from its saveable form.
     */
    fun restore(value: Saveable): Original
}
