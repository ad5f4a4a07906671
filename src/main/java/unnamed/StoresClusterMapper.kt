package unnamed

import android.location.Location
import java.util.Locale

/** Turns the stores near the user into map markers, each with its distance from the user in km. */
class StoresClusterMapper {

    fun toClusterItems(userLocation: UserLocation, stores: List<StoreModel>): List<StoreClusterItem> =
        stores.map { store ->
            val meters = FloatArray(1)
            Location.distanceBetween(userLocation.latitude, userLocation.longitude, store.latitude, store.longitude, meters)
            StoreClusterItem(
                id = store.storeId,
                latitude = store.latitude,
                longitude = store.longitude,
                address = "${store.address} ${store.streetNum}, ${store.city}",
                phone = store.phoneNum,
                distance = String.format(Locale.getDefault(), "%.1f", meters[0] / 1000f),
            )
        }
}
