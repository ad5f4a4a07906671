/*
 * Contract for one Powerspin wheel selection: an id, mutable picked numbers, a symbol flag, zones
 * and under/over choices, plus a validity check.
 */
package gr.dorberen.store.data.powerspin.model

import androidx.annotation.Keep
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

@Keep
interface PowerspinBoard {
    val wheelId: Int
    var numbers: MutableList<Int>
    var symbol: Boolean
    val zones: MutableList<PowerspinZone>
    val underOver: MutableList<PowerspinUnderOver>
    fun isValid(): Boolean
}
