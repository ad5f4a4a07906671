package unnamed

class ShopDataHolder {
    /**
     * Holds null until the first emitShopData call supplies data.
     */
    private val mutableShopData = createStateFlow<ShopData?>(null)

    val shopData: ReadOnlyStateFlow<ShopData?> = mutableShopData

    suspend fun emitShopData(shopData: ShopData) {
        mutableShopData.emit(shopData)
    }
}
