/*
 * Selects what a session starts from: no input, a single LatLng location, or a list of beacon
 * readings.
 */
package com.valnevik.sdk.core.feature.inout.state

import unnamed.BeaconInfo
import com.valnevik.sdk.core.data.network.LatLng

sealed class StartSessionParams {
    object Empty : StartSessionParams()

    data class ForSessionManager(val location: LatLng) : StartSessionParams()

    data class ForSessionManagerByReading(val beaconReadings: List<BeaconInfo>) : StartSessionParams()
}
