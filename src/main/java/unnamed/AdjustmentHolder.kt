/*
 * Keeps the most recent loyalty tier adjustment in a process-wide singleton and also broadcasts
 * each one through a shared flow; getAdjustment returns that value until clearAdjustment sets it
 * to null.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AdjustmentHolder {

    /**
     * Has no replay, so emits made while nobody collects are dropped, though getAdjustment still
     * holds the value.
     */
    private val adjustmentEvents = MutableSharedFlow<LoyaltyTierAdjustment>()

    val adjustments = adjustmentEvents.asSharedFlow()

    private var adjustment: LoyaltyTierAdjustment? = null

    fun getAdjustment() = adjustment

    fun clearAdjustment() {
        adjustment = null
    }

    suspend fun emitAdjustment(adjustment: LoyaltyTierAdjustment) {
        this.adjustment = adjustment
        adjustmentEvents.emit(adjustment)
    }

    companion object {
        @Volatile
        private var instance: AdjustmentHolder? = null
        fun getInstance(): AdjustmentHolder = instance ?: synchronized(this) {
            instance ?: AdjustmentHolder().also { instance = it }
        }
    }
}
