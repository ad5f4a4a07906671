/*
 * Mutable selection on one wheel, made of an id plus optional numbers, symbol flag, zones and
 * under/over picks. isValid is the exact negation of isEmpty, and clear returns the wheel to that
 * empty state while keeping wheelId.
 */
package gr.dorberen.store.data.powerspin.model

import androidx.annotation.Keep
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

@Keep
data class PowerspinComboWheel(
    override var wheelId: Int,
    override var numbers: MutableList<Int> = mutableListOf(),
    override var symbol: Boolean = false,
    override val zones: MutableList<PowerspinZone> = mutableListOf(),
    override val underOver: MutableList<PowerspinUnderOver> = mutableListOf(),
) : PowerspinBoard {

    override fun isValid() = numbers.isNotEmpty() || symbol || zones.isNotEmpty() || underOver.isNotEmpty()

    fun clear() {
        numbers.clear()
        symbol = false
        zones.clear()
        underOver.clear()
    }

    fun isEmpty(): Boolean = numbers.isEmpty() && !symbol && zones.isEmpty() && underOver.isEmpty()
}
