/*
 * Int wrapper whose private constructor limits callers to the values that getZero and getTwo
 * return.
 */
package unnamed

@JvmInline
value class InlineInt private constructor(private val value: Int) {
    companion object {
        private val Zero = InlineInt(0)
        private val One = InlineInt(1)
        private val Two = InlineInt(2)

        fun getZero(): InlineInt {
            return Zero
        }

        fun getTwo(): InlineInt {
            return Two
        }
    }
}
