package unnamed

import java.io.IOException

/** Registers the device and its push token with the push backend. */
class RemoteNotificationService(
    private val settings: AppPreferenceStore,
    private val httpClient: JsonHttpClient,
    private val payloadBuilder: PayloadBuilder,
    private val urlBuilder: ApiUrlBuilder2,
) {
    /** Stores the token and registers the device with it. */
    fun registerDeviceToken(deviceToken: String, responseHandler: ResponseHandler?) {
        settings.setDeviceToken(deviceToken)
        sync(responseHandler)
    }

    /** Sends the device's registration (its stored token, possibly none yet). */
    fun sync(responseHandler: ResponseHandler?) {
        val payload = payloadBuilder.build().put("token", settings.deviceToken)
        httpClient.post2(urlBuilder.appHost, payload, object : StringResponseCallback {
            override fun onSuccess(responseData: String, responseCode: Int) {
                responseHandler?.onResponse(true)
            }

            override fun onFailure(e: IOException) {
                responseHandler?.onResponse(false)
            }

            override fun onError(responseData: String, responseCode: Int) {
                responseHandler?.onResponse(false)
            }
        })
    }
}
