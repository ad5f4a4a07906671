/*
 * Stops the beacon scan through the scanner repository, on the given dispatcher rather than the
 * caller's thread.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.common.UseCase.None
import com.valnevik.sdk.core.data.ScanDataRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class StopScanningUseCase(
    private val scanRepositoryContract: ScanDataRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<None, Unit>(ioDispatcher) {

    /**
     * Takes no parameters; the result is stopScan's Either.
     */
    override suspend fun run(params: None) = scanRepositoryContract.stopScan()
}
