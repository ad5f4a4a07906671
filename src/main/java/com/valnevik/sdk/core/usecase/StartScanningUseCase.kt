package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.common.flatMap

import unnamed.BeaconFilter2
import unnamed.BeaconInfo
import unnamed.CoroutineDispatcher2
import unnamed.ScanRepositoryContract
import unnamed.ValueStream

internal class StartScanningUseCase(
    val scanRepositoryContract: ScanRepositoryContract,
    ioDispatcher: CoroutineDispatcher2
) : UseCase<StartScanningUseCase.Params, ValueStream<List<BeaconInfo>>>(ioDispatcher) {

    data class Params(val filters: BeaconFilter2, val scanningInterval: Long)

    // Scanning starts only once the connection has been set up
    override suspend fun run(params: Params) =
        scanRepositoryContract.connect(
            params.filters.type,
            params.scanningInterval,
            params.filters
        ).flatMap {
            /**
             * Runs only if connect returned Right; a Left from connect is returned as is and no
             * scan starts.
             */
            scanRepositoryContract.startScan()
        }
}
