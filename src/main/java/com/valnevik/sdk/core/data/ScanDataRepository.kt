/*
 * Declares the scanner operations that the scanning use cases call, each reporting either a
 * Failure or its result through Either.
 */
package com.valnevik.sdk.core.data

import com.valnevik.sdk.BeaconType
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import kotlinx.coroutines.flow.Flow
import unnamed.BeaconFilter2
import unnamed.BeaconInfo

/** The beacon scanner, as the scanning use cases see it. */
internal interface ScanDataRepository {
    suspend fun connect(type: BeaconType, scanInterval: Long, filter: BeaconFilter2): Either<Failure, Unit>
    fun disconnect(): Either<Failure, Unit>
    /**
     * On success gives a flow of the lists of beacons seen.
     */
    fun startScan(): Either<Failure, Flow<List<BeaconInfo>>>
    fun stopScan(): Either<Failure, Unit>
}
