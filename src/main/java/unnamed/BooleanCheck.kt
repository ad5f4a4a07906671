package unnamed

/**
 * Interface for checking boolean conditions.
 */
fun interface BooleanCheck {
    /**
     * Performs the boolean check.
     * @return true if the condition is met, false otherwise
     */
    fun check(): Boolean

    companion object {
        /**
         * JvmField exposes ALWAYS_TRUE to Java as a static field with no getter.
         */
        @JvmField
        val ALWAYS_TRUE: BooleanCheck = BooleanCheck { true }
    }
}
