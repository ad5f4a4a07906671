/*
 * Defines storage for coupons: add, remove, and observe them as flows, either all or only those
 * for one sport.
 */
package unnamed

import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel
import kotlinx.coroutines.flow.Flow

interface MyCouponsRepository {
    fun observeCoupons(): Flow<List<MyCouponModel>>
    suspend fun addCoupon(myCouponModel: MyCouponModel)
    suspend fun removeCoupon(myCouponModel: MyCouponModel)
    fun observeCouponsBySport(sportId: String): Flow<List<MyCouponModel>>
}
