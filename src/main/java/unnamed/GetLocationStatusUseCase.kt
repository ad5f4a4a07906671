/*
 * Reads the platform's location-enabled flag through the compat helper.
 */
package unnamed

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Whether the device's location services are on. */
class GetLocationStatusUseCase(private val context: Context) {
    /**
     * A missing LocationManager service reads as off, since null never equals true.
     */
    operator fun invoke(): Boolean =
        context.getSystemService(LocationManager::class.java)?.let(LocationManagerCompat::isLocationEnabled) == true
}
