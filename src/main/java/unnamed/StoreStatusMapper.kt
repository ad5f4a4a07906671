/*
 * Turns an SDK status result into store state. resolveStatus picks a status, and mapStatus builds
 * the state from it, returning a default state when the status is AWAY.
 */
package unnamed

import com.valnevik.sdk.Status
import com.valnevik.sdk.StatusResult

class StoreStatusMapper {

    private fun resolveStatus(result: StatusResult): StoreStatus {
        if (result.status == Status.IN) {
            return StoreStatus.IN_STORE
        }

        // OUT without a store code falls through to AWAY, as does any other status.
        if (result.status == Status.OUT && result.storeCode != null) {
            return StoreStatus.OUT_OF_STORE
        }

        return StoreStatus.AWAY
    }

    fun mapStatus(result: StatusResult): StoreDataState {
        val status = resolveStatus(result)
        if (status == StoreStatus.AWAY) return StoreDataState()

        // IN can arrive with no store code. The code then becomes the empty string and
        // externalStoreId is just VRT01; a code of A12 would give A12VRT01.
        val storeCode = result.storeCode ?: ""
        return StoreDataState(
            status = status,
            storeCode = storeCode,
            externalStoreId = "${storeCode}VRT01",
            eids = result.eids
        )
    }

    companion object
}
