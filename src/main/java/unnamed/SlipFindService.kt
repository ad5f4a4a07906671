/*
 * Contract for finding a played slip's result by an optional barcode, plus a reset.
 */
package unnamed

import gr.dorberen.store.data.findsuccess.model.RemoteFindSuccessResponse

interface SlipFindService {
    suspend fun find(barcode: String?, playedSlipData: PlayedSlipData): RemoteFindSuccessResponse?

    fun reset()
}
