/*
 * Small shared helpers for request paths, sentinel empty values, non-null preference reads, a
 * logging coroutine launcher and Location conversion.
 */
package com.valnevik.sdk.common

import android.content.SharedPreferences
import android.location.Location

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.Request
import okhttp3.Response

import com.valnevik.sdk.core.data.network.LatLng

fun Request.path(): String {
    return url.encodedPath
}

fun Response.path(): String {
    return request.path()
}

/**
 * Sentinel empties are -1 for Long and Double and an empty String; StatusResult uses them for an
 * absent timestamp and Store for missing coordinates.
 */
internal fun Long.Companion.empty(): Long = -1L

internal fun String.Companion.empty(): String = ""

internal fun Double.Companion.empty(): Double = -1.0

internal fun SharedPreferences.getStringOrDefault(key: String, defaultValue: String = String.empty()): String =
    getString(key, defaultValue) ?: defaultValue

internal fun CoroutineScope.safeLaunch(coroutineContext: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
    // Call site of safeLaunch, used to tag the log messages
    val launchStarter = Exception().stackTrace[2].toString()
    // The call site is captured before launch because inside the coroutine the stack belongs to
    // the dispatcher.
    return launch(coroutineContext) {
        try {
            block()
        } catch (e: CancellationException) {
            Logger.w("Cancellation Exception - $launchStarter", e)
        } catch (e: Exception) {
            Logger.e("Coroutine unhandled exception - $launchStarter", e)
        }
    }
}

internal fun Location?.toLatLong(): LatLng? = this?.let { LatLng(it.latitude, it.longitude) }
