/*
 * Wraps an integer level, with low, medium and high set to 0, 1 and 2.
 */
package unnamed

@JvmInline
private value class Priority2(public val level: Int) {
    public companion object {
        public val low: Priority2 = Priority2(0)
        public val medium: Priority2 = Priority2(1)
        public val high: Priority2 = Priority2(2)
    }
}
