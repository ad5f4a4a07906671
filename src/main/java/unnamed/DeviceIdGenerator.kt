package unnamed

import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceIdGenerator {
    /** A stable id of this device for the app key: a name-based UUID of both. */
    fun generateDeviceId(appKey: String, context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        return UUID.nameUUIDFromBytes("$appKey:$androidId".toByteArray()).toString()
    }
}
