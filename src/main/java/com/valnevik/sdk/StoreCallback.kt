/*
 * Callback that delivers one Store and also inherits the ErrorCallback contract.
 */
package com.valnevik.sdk

import androidx.annotation.Keep

@Keep
interface StoreCallback : ErrorCallback {
    fun onStoreReceived(
        stores: Store
    )

    companion object
}
