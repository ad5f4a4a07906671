/*
 * Callback that receives StatusResult updates, with failures reported through onError.
 */
package com.valnevik.sdk

import androidx.annotation.Keep

@Keep
interface StatusObserver : ErrorCallback {
    fun onStatusUpdate(status: StatusResult)

    companion object
}
