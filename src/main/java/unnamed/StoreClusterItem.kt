/*
 * A store location for map clustering: its position comes from latitude and longitude, the id
 * serves as the title, and the snippet is empty.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import java.io.Serializable

data class StoreClusterItem(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val phone: String,
    val distance: String,
): ClusterItem, Serializable {
    /**
     * Builds a new LatLng on each call, which clamps latitude to -90..90 and wraps longitude.
     */
    override fun getPosition(): LatLng = LatLng(latitude, longitude)
    override fun getTitle(): String = id
    override fun getSnippet(): String = ""
}
