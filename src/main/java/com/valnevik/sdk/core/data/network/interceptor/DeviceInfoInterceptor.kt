/*
 * Tags every request with a Device-Info header built from Android Build fields.
 */
package com.valnevik.sdk.core.data.network.interceptor

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class DeviceInfoInterceptor(private val context: Context) : Interceptor {
    companion object

    /**
     * Build constants do not change while the process runs, so the string is built once for each
     * interceptor, with fields joined by "; ".
     */
    private val deviceInfo: String =
        "${Build.BRAND}; ${Build.MANUFACTURER}; ${Build.MODEL}; ${Build.HARDWARE}; ${Build.BOARD}; ${Build.PRODUCT}"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
            .newBuilder()
            .header("Device-Info", deviceInfo)
            .build()
        return chain.proceed(request)
    }
}
