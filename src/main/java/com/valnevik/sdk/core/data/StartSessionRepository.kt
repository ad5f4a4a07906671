/*
 * Starts a session through the network layer, either from a location with a radius or from a list
 * of beacon readings, each with metadata. Both overloads build the call from NetworkDataSource and
 * hand it to NetworkRequest.request. The response is turned into a String by transformTo, and
 * SessionStart.empty() is passed as the default.
 */
package com.valnevik.sdk.core.data

import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.core.data.network.BeaconReading
import com.valnevik.sdk.core.data.network.NetworkDataSource
import com.valnevik.sdk.core.data.network.NetworkRequest
import com.valnevik.sdk.core.data.network.SessionStart
import unnamed.BeaconInfo

internal class StartSessionRepository(
    private val networkDataSource: NetworkDataSource,
    private val networkRequestor: NetworkRequest
) : SessionDataRepository {

    /**
     * The call argument is evaluated before request runs, so networkDataSource.startSession is
     * invoked here, not inside the requestor.
     */
    override suspend fun startSession(
        latitude: Double,
        longitude: Double,
        radius: Int,
        metadata: Map<SessionConfigKey, String>,
    ): Either<Failure, String> =
        networkRequestor.request(
            call = networkDataSource.startSession(latitude, longitude, radius, metadata),
            transform = { sessionStartData ->
                sessionStartData.transformTo()
            },
            default = SessionStart.empty()
        )

    /**
     * Each BeaconInfo becomes one BeaconReading, in the same order. An empty readings list sends
     * an empty list.
     */
    override suspend fun startSession(
        readings: List<BeaconInfo>,
        metadata: Map<SessionConfigKey, String>,
    ): Either<Failure, String> =
        networkRequestor.request(
            call = networkDataSource.startSession(
                readings.map { beaconInfo ->
                    BeaconReading.fromBeaconInfo(beaconInfo)
                },
                metadata = metadata
            ),
            transform = { sessionStartData ->
                sessionStartData.transformTo()
            },
            default = SessionStart.empty()
        )
}
