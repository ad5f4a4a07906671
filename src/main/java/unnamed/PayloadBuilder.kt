package unnamed

import android.content.Context
import org.json.JSONObject

/** Builds the fields every push backend request carries: app, device, tracking id and SDK. */
class PayloadBuilder(private val context: Context, private val settings: AppPreferenceStore) {

    private fun commonParams(): Map<String, String> = mapOf(
        "app_key" to settings.getAppKey(),
        "tracking_id" to settings.trackingId,
        "device_id" to settings.deviceUuid,
        "package" to context.packageName,
        "platform" to "android",
        "sdk_version" to settings.getSdkVersionString(),
    )

    fun build(): JSONObject = JSONObject(commonParams())

    /** A session request: the phash of the push that opened it and the session lengths. */
    fun build(phash: String, sessionLength: Int, averageSessionLength: Int): JSONObject = build()
        .put("phash", phash)
        .put("session_length", sessionLength)
        .put("average_session_length", averageSessionLength)

    fun addCommonParams(params: MutableMap<String, String>) {
        params.putAll(commonParams())
    }

    fun addSessionParams(params: MutableMap<String, String>) {
        params["session_id"] = settings.instanceUuid
    }
}
