/*
 * Builds a voucher status request from the given status, the number-games category, and the store
 * region and title held by the state holder.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.VoucherStatusRequest

class VoucherStatusRequestFactory(
    private val valnevikProvider: StoreStateHolder,
) {
    fun createStatusRequest(
        status: String,
    ): VoucherStatusRequest {
        return VoucherStatusRequest(
            status,
            GameCategory2.NUMBERGAMES.value,
            valnevikProvider.storeRegion,
            valnevikProvider.storeTitle,
        )
    }
}
