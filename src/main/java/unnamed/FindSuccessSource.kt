package unnamed

import gr.dorberen.store.data.findsuccess.model.RemoteFindSuccessResponse

/** The find-success lookup of a played slip, as FindSuccessDataSource implements it. */
interface FindSuccessSource {
    suspend fun postFindSuccess(barcode: String?, playedSlipData: PlayedSlipData): RemoteFindSuccessResponse
}
