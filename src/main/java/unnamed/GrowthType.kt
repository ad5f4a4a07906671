package unnamed

/**
 * Enum for different growth behaviors.
 */
enum class GrowthType {
    /**
     * Reordering the constants changes their ordinal values.
     */
    EXPONENTIAL,
    LINEAR
}
