package unnamed

/** A retail store near the user, as the store locator's endpoint gives it (StoreMapper). */
data class StoreModel(
    val storeId: String,
    val description: String,
    val country: String,
    val prefecture: String,
    val municipality: String,
    val province: String,
    val city: String,
    val area: String,
    val zipCode: String,
    val address: String,
    val streetNum: String,
    val phoneNum: String,
    val latitude: Double,
    val longitude: Double,
)
