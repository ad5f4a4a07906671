package com.valnevik.sdk

import androidx.annotation.Keep

import com.valnevik.sdk.common.Failure

@Keep
interface ErrorCallback {
    /**
     * Called with the error that occurred.
     *
     * @param error the [Failure]
     */
    fun onError(error: Failure)

    /**
     * Empty companion so extensions can be declared on ErrorCallback.Companion.
     */
    companion object
}
