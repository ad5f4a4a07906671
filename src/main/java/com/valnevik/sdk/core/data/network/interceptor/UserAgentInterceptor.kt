/*
 * Replaces the User-Agent header of every request with a string that describes the host app, this
 * SDK, the Android release and the device. The string is assembled once, when the interceptor is
 * built, from four helper methods and is reused for every request. Characters other than tab and
 * printable ASCII are removed, because OkHttp rejects them in header values.
 */
package com.valnevik.sdk.core.data.network.interceptor

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import unnamed.SdkVersionCheck

internal class UserAgentInterceptor(private val context: Context, private val deviceOsVersion: SdkVersionCheck) :
    Interceptor {
    companion object

    /**
     * This must stay declared above userAgent: initializers run in declaration order, and
     * applicationInfo() would otherwise read this field before it is set.
     */
    private val packageManager: PackageManager = context.packageManager

    /**
     * Computed once at construction, with sections joined by "; ". Example: "(pkg) Label 1.2 (12);
     * (com.valnevik.sdk) ValnevikSDK 0.5.6 (1); Android 33 (13); Maker (Model)".
     */
    private val userAgent = StringBuilder()
        .append(applicationInfo())
        .append("; ")
        .append(sdkInfo())
        .append("; ")
        .append(systemInfo())
        .append("; ")
        .append(deviceInfo())
        .toString()
        .filter { it == '\t' || it in ' '..'~' }

    /**
     * Reads the package info three times. If the package is missing, the fallback puts N/A in
     * place of the label, version and code, and drops the parentheses around the package name.
     */
    private fun applicationInfo(): String {
        return try {
            val label: CharSequence = packageManager.getPackageInfo(
                context.packageName,
                0
            ).applicationInfo.loadLabel(packageManager)
            val versionName = packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName
            // longVersionCode exists only from API 28 (P), so older devices use the deprecated int
            // versionCode, widened to Long.
            val versionCode =
                if (deviceOsVersion.isAtLeast(Build.VERSION_CODES.P))
                    packageManager.getPackageInfo(context.packageName, 0).longVersionCode
                else
                    @Suppress("DEPRECATION")
                    packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()

            "(${context.applicationInfo.packageName}) $label $versionName ($versionCode)"
        } catch (e: PackageManager.NameNotFoundException) {
            "${context.applicationInfo.packageName} N/A (N/A)"
        }
    }

    private fun deviceInfo(): String =
        StringBuilder()
            .append(Build.MANUFACTURER)
            .append(" (")
            .append(Build.MODEL)
            .append(')')
            .toString()

    /**
     * The SDK identity is hard-coded here and is not read from build configuration.
     */
    private fun sdkInfo(): String = "(com.valnevik.sdk) ValnevikSDK 0.5.6 (1)"

    private fun systemInfo(): String =
        StringBuilder("Android ")
            .append(Build.VERSION.SDK_INT)
            .append(" (")
            .append(Build.VERSION.RELEASE)
            .append(')')
            .toString()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
            .newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(request)
    }
}
