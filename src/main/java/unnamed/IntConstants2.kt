/*
 * Wraps an Int in an inline value class. Its companion exposes thirteen read-only properties, and
 * each one forwards to the field of the same number in BaseIntConstants. No state is held here,
 * and no call order is needed.
 */
package unnamed

@JvmInline
value class IntConstants2(val value: Int) {
    /**
     * Each property has a getter and no backing field, so every read goes back to BaseIntConstants
     * instead of keeping a copy taken when the class loads.
     */
    companion object Companion {
        val getConstant1: Int
            get() {
                return BaseIntConstants.constant1
            }

        val getConstant2: Int
            get() {
                return BaseIntConstants.constant2
            }

        val getConstant3: Int
            get() {
                return BaseIntConstants.constant3
            }

        val getConstant4: Int
            get() {
                return BaseIntConstants.constant4
            }

        val getConstant5: Int
            get() {
                return BaseIntConstants.constant5
            }

        val getConstant6: Int
            get() {
                return BaseIntConstants.constant6
            }

        val getConstant7: Int
            get() {
                return BaseIntConstants.constant7
            }

        val getConstant8: Int
            get() {
                return BaseIntConstants.constant8
            }

        val getConstant9: Int
            get() {
                return BaseIntConstants.constant9
            }

        val getConstant10: Int
            get() {
                return BaseIntConstants.constant10
            }

        val getConstant11: Int
            get() {
                return BaseIntConstants.constant11
            }

        val getConstant12: Int
            get() {
                return BaseIntConstants.constant12
            }

        val getConstant13: Int
            get() {
                return BaseIntConstants.constant13
            }
    }
}
