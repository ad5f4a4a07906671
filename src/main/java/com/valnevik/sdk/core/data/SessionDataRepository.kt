package com.valnevik.sdk.core.data

import com.valnevik.sdk.SessionConfigKey
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import unnamed.BeaconInfo

/** Starts an in/out session at a location or from beacon readings; gives the session's id. */
internal interface SessionDataRepository {
    suspend fun startSession(latitude: Double, longitude: Double, radius: Int, metadata: Map<SessionConfigKey, String>): Either<Failure, String>
    suspend fun startSession(readings: List<BeaconInfo>, metadata: Map<SessionConfigKey, String>): Either<Failure, String>
}
