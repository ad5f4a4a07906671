package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class ShopDataHolder {
    /**
     * Holds null until the first emitShopData call supplies data.
     */
    private val mutableShopData = MutableStateFlow<ShopData?>(null)

    val shopData: ReadOnlyStateFlow<ShopData?> = mutableShopData

    suspend fun emitShopData(shopData: ShopData) {
        mutableShopData.emit(shopData)
    }
}
