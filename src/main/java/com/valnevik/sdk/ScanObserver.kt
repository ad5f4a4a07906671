/*
 * Callback that receives each scan Event, with errors reported through the inherited onError.
 */
package com.valnevik.sdk

import androidx.annotation.Keep

@Keep
interface ScanObserver : ErrorCallback {
    fun onEventReceived(event: Event)

    companion object
}
