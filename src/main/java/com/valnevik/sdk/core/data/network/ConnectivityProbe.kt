/*
 * Checks that the server can be reached by sending one GET to probeUrl through OkHttp and
 * suspending until the callback answers. A success status resumes with true. A network failure or
 * any non-success status resumes with an exception, so the function never returns false.
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.common.Logger
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class ConnectivityProbe(
    private val okHttpClient: OkHttpClient,
    private val probeUrl: String
) {
    suspend fun probeConnectivity(): Boolean {
        // FORCE_NETWORK stops a cached response from reporting the server as reachable.
        val probeRequest = Request.Builder().url(probeUrl).get().cacheControl(CacheControl.FORCE_NETWORK).build()
        val call = okHttpClient.newCall(probeRequest)
        return suspendCancellableCoroutine { continuation ->
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.d("Reachability: Server communication errored: $e}")
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Only the status code is needed, so the body is closed first, which releases
                    // the connection before resuming.
                    response.close()
                    if (response.isSuccessful) {
                        Logger.w("Reachability: Server reachability restored")
                        continuation.resume(true)
                    } else {
                        Logger.w("Reachability: Server responded with a non-success code: ${response.code}")
                        continuation.resumeWithException(Exception("Server error: ${response.code}"))
                    }
                }
            })
            // Abort the pending request when the waiting coroutine is cancelled.
            continuation.invokeOnCancellation {
                call.cancel()
            }
        }
    }
}
