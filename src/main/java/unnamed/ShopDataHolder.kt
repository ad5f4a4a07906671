/*
 * Keeps the latest store data in a state flow that stays null until emitShopData is first called.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ShopDataHolder {
    private val mutableShopData = MutableStateFlow<StoreData?>(null)

    val shopData: StateFlow<StoreData?> = mutableShopData

    suspend fun emitShopData(shopData: StoreData) {
        mutableShopData.emit(shopData)
    }
}
