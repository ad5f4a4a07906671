/*
 * Callback that delivers a list of Stores and also inherits ErrorCallback.
 */
package com.valnevik.sdk

import androidx.annotation.Keep

@Keep
interface StoresCallback : ErrorCallback {
    fun onStoresReceived(
        stores: List<Store>
    )

    companion object
}
