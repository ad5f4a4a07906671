/*
 * Pairs a PowerspinUnderOver with a mutable winning flag. Equality, hashing and the string form
 * are written out by hand and use both fields.
 */
package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver

class PowerspinBetAreaUnderOver(
    val underOver: PowerspinUnderOver,
    var isWinning: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PowerspinBetAreaUnderOver) {
            return false
        }
        return underOver == other.underOver && isWinning == other.isWinning
    }

    /**
     * isWinning is a var and is part of the hash, so setting it changes the hash code of an
     * existing instance.
     */
    override fun hashCode(): Int {
        return underOver.hashCode() * 31 + isWinning.hashCode()
    }

    override fun toString(): String {
        return "PowerspinBetAreaUnderOver(underOver=$underOver, isWinning=$isWinning)"
    }
}
