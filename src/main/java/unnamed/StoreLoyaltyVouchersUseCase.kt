package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Keeps the loyalty vouchers that the store hands to the sportsbook (RetailScreen's loyaltyVouchers). */
class StoreLoyaltyVouchersUseCase {
    private val vouchers = MutableStateFlow<List<String>>(emptyList())

    suspend fun storeLoyaltyVouchers(loyaltyVouchers: List<String>) {
        vouchers.value = loyaltyVouchers
    }
}
