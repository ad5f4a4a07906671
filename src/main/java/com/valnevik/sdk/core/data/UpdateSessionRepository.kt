/*
 * Reports a session's status to the server in three variants: plain, verified and experimental.
 * Each one sends the session id, the beacons converted to BeaconReading, a timestamp and metadata
 * through its own data-source endpoint. The shared requestor handles the call and converts the
 * response with transformToStatus() into a StatusResult, returned inside Either, and every variant
 * passes SessionStatus.empty() as the default. The three methods differ only in the endpoint they
 * call, so any change to the conversion or the default has to be made in all three.
 */
package com.valnevik.sdk.core.data

import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.StatusResult
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.core.data.network.BeaconReading
import com.valnevik.sdk.core.data.network.NetworkDataSource
import com.valnevik.sdk.core.data.network.NetworkRequest
import com.valnevik.sdk.core.data.network.SessionStatus

import unnamed.BeaconInfo
import unnamed.SessionRepository

internal class UpdateSessionRepository(
    private val networkDataSource: NetworkDataSource,
    private val networkRequestor: NetworkRequest
) : SessionRepository {
    /**
     * Beacons are mapped one-to-one, so an empty list is sent as an empty list of readings.
     */
    override suspend fun status(
        sessionId: String,
        beacons: List<BeaconInfo>,
        timestamp: Long,
        metadata: Map<SessionConfigKey, String>
    ): Either<Failure, StatusResult> =
        networkRequestor.request(
            call = networkDataSource.status(
                sessionId,
                beacons.map { BeaconReading.fromBeaconInfo(it) },
                timestamp,
                metadata
            ),
            transform = { it.transformToStatus() },
            default = SessionStatus.empty()
        )

    override suspend fun verifiedStatus(
        sessionId: String,
        beacons: List<BeaconInfo>,
        timestamp: Long,
        metadata: Map<SessionConfigKey, String>
    ): Either<Failure, StatusResult> =
        networkRequestor.request(
            call = networkDataSource.verifiedStatus(
                sessionId,
                beacons.map { BeaconReading.fromBeaconInfo(it) },
                timestamp,
                metadata
            ),
            transform = { it.transformToStatus() },
            default = SessionStatus.empty()
        )

    override suspend fun experimentalStatus(
        sessionId: String,
        beacons: List<BeaconInfo>,
        timestamp: Long,
        metadata: Map<SessionConfigKey, String>
    ): Either<Failure, StatusResult> =
        networkRequestor.request(
            call = networkDataSource.experimentalStatus(
                sessionId,
                beacons.map { BeaconReading.fromBeaconInfo(it) },
                timestamp,
                metadata
            ),
            transform = { it.transformToStatus() },
            default = SessionStatus.empty()
        )
}
