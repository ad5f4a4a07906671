package unnamed

import gr.dorberen.store.data.findsuccess.model.RemoteFindSuccessLoyaltyProgress

class FindSuccessLoyaltyMapper {
    fun map(response: RemoteFindSuccessLoyaltyProgress?): LoyaltyProgress? {
        // A null response maps to null. Otherwise level, won and coins are carried over unchanged.
        return response?.let {
            LoyaltyProgress(
                it.level,
                it.won,
                it.coins
            )
        }
    }
}
