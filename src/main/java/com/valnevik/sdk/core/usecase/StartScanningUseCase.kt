package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.common.flatMap

import unnamed.BeaconFilter2
import unnamed.BeaconInfo
import kotlinx.coroutines.CoroutineDispatcher
import com.valnevik.sdk.core.data.ScanDataRepository
import kotlinx.coroutines.flow.Flow

internal class StartScanningUseCase(
    val scanRepositoryContract: ScanDataRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<StartScanningUseCase.Params, Flow<List<BeaconInfo>>>(ioDispatcher) {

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

/** The scanning interval in milliseconds when the config names none (or no number). */
private const val DEFAULT_SCANNING_INTERVAL = 1000L

internal fun BeaconFilter2.startScanningUseCaseParams(scanningInterval: String?) =
    StartScanningUseCase.Params(this, scanningInterval?.toLongOrNull() ?: DEFAULT_SCANNING_INTERVAL)
