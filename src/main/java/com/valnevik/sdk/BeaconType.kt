/*
 * Enumerates the beacon kinds the SDK can label, including UNKNOWN.
 */
package com.valnevik.sdk

import androidx.annotation.Keep

@Keep
enum class BeaconType {
    EDDYSTONE,
    IBEACON,
    EID,
    UNKNOWN
}
