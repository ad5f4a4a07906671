/*
 * Sends a status update for a session and picks the repository call by StatusType: verified,
 * experimental or default. Each branch first drops beacons whose eid equals String.empty(). It
 * then passes the id, the remaining beacons, the timestamp and the metadata on unchanged.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.StatusResult
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.common.empty

import unnamed.BeaconInfo
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.StatusType
import com.valnevik.sdk.core.data.UpdateSessionRepository

internal class GetStatusUseCase(
    private val updateSessionRepository: UpdateSessionRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<GetStatusUseCase.Params, StatusResult>(ioDispatcher) {

    /**
     * Carries the session id, the beacons seen, a timestamp and metadata keyed by
     * SessionConfigKey, while type picks which repository call is made.
     */
    data class Params(
        val id: String,
        val beacons: List<BeaconInfo>,
        val timestamp: Long,
        val metadata: Map<SessionConfigKey, String>,
        val type: StatusType
    )

    // Beacons without an EID are left out of every status request
    override suspend fun run(params: Params) = when (params.type) {
        /**
         * The when is an expression with no else, so a new StatusType value fails to compile until
         * it gets a branch here.
         */
        StatusType.VERIFIED -> {
            val beaconInfo = params.beacons.filter { it.eid != String.empty() }
            updateSessionRepository.verifiedStatus(
                params.id,
                beaconInfo,
                params.timestamp,
                params.metadata
            )
        }
        StatusType.EXPERIMENTAL -> {
            val beaconInfo = params.beacons.filter { it.eid != String.empty() }
            updateSessionRepository.experimentalStatus(
                params.id,
                beaconInfo,
                params.timestamp,
                params.metadata
            )
        }
        /**
         * Example: beacons with eids "A" and String.empty() leave only the "A" beacon for the
         * status call. If every eid matches, an empty list is sent.
         */
        StatusType.DEFAULT -> {
            val beaconInfo = params.beacons.filter { it.eid != String.empty() }
            updateSessionRepository.status(params.id, beaconInfo, params.timestamp, params.metadata)
        }
    }
}
