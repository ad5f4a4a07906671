/*
 * Supplies a default stake and a changes count, and applies both together.
 */
package unnamed

interface StakeSource {
    fun getDefaultStake(): Double

    fun applyChanges(changesValue: Int, defaultStakeValue: Double)

    fun getChangesValue(): Int
}
