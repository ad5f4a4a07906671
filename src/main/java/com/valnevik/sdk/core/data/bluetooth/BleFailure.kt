/*
 * Groups Bluetooth failures under a sealed holder: an unknown error with a message, not connected,
 * and missing permission.
 */
package com.valnevik.sdk.core.data.bluetooth

import com.valnevik.sdk.common.Failure

/**
 * @suppress
 */
internal sealed class BleFailure {

    /**
     * toString returns only the stored message, which may be empty.
     */
    class UnknownBluetoothError(private val message: String) : Failure.FeatureFailure() {
        override fun toString(): String {
            return message
        }
    }

    object NotConnectedError : Failure.FeatureFailure()

    object PermissionError : Failure.FeatureFailure()
}
