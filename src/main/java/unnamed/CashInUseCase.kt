/*
 * Redeems a voucher only when the user's last known store status says they are in a store;
 * otherwise it answers with a reason taken from the pending store's device status. Any exception
 * thrown by the store check or the repository call is logged and turned into a result. A server
 * error is mapped by its error id, and anything else becomes FAILURE, so callers always get a
 * CashInResult and never an exception.
 */
package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse
import timber.log.Timber

/**
 * @property repository handles requests for the cash in operation
 * @property isUserInStoreUseCase checks whether the user is currently in a store
 */
class CashInUseCase(
    private val repository: VoucherService,
    private val isUserInStoreUseCase: IsUserInStoreUseCase,
    private val valnevikProvider: StoreStateHolder
) {

    suspend fun cashIn(voucherId: String): CashInResult {
        return try {
            if (isUserInStoreUseCase.isUserInStore()) {
                repository.cashIn(voucherId)
            } else {
                // Each listed device status maps to the ActionResult of the same name. Any other
                // status falls back to OUT_OF_STORE.
                val status = when (valnevikProvider.pendingStore.status) {
                    DeviceStatus.MAINTENANCE -> ActionResult.MAINTENANCE
                    DeviceStatus.UNSUPPORTED_DEVICE -> ActionResult.UNSUPPORTED_DEVICE
                    DeviceStatus.NO_INTERNET -> ActionResult.NO_INTERNET
                    DeviceStatus.BLUETOOTH_PERMISSION_DENIED -> ActionResult.BLUETOOTH_PERMISSION_DENIED
                    DeviceStatus.BLUETOOTH_DISABLED -> ActionResult.BLUETOOTH_DISABLED
                    DeviceStatus.LOCATION_PERMISSION_DENIED -> ActionResult.LOCATION_PERMISSION_DENIED
                    DeviceStatus.LOCATION_SERVICES_DISABLED -> ActionResult.LOCATION_SERVICES_DISABLED
                    DeviceStatus.NOT_INITIALIZED -> ActionResult.NOT_INITIALIZED
                    else -> ActionResult.OUT_OF_STORE
                }
                CashInResult(status)
            }
        } catch (e: Exception) {
            // The log tag is the class's simple name. The error is logged before it is mapped,
            // because the caller only sees the mapped result.
            Timber.tag(CashInUseCase::class.simpleName.toString()).e(e)
            CashInResult(mapException(e))
        }
    }

    private fun mapErrorResponse(errorResponse: ApiErrorResponse): ActionResult {
        // Several ids share a result. Both top-up value limits, USED_VOUCHER and INVALID_VOUCHER
        // give INVALID_VOUCHER. NO_STORES_FOUND, INVALID_ERROR and INVALID_STORE give
        // INVALID_STORE. Any unlisted id gets the else branch's result.
        return when (errorResponse.errorId) {
            "MAX_ACCEPTED_TOPUP_VALUE_VIOLATED_ERROR" -> ActionResult.INVALID_VOUCHER
            "NO_STORES_FOUND" -> ActionResult.INVALID_STORE
            "INVALID_VOUCHER" -> ActionResult.INVALID_VOUCHER
            "INVALID_ERROR" -> ActionResult.INVALID_STORE
            "INVALID_STORE" -> ActionResult.INVALID_STORE
            "MIN_ACCEPTED_TOPUP_VALUE_VIOLATED_ERROR" -> ActionResult.INVALID_VOUCHER
            "USED_VOUCHER" -> ActionResult.INVALID_VOUCHER
            "SSBT_LIMIT_EXCEEDED" -> ActionResult.WALLET_LIMIT_REACHED
            else -> ActionResult.CONTACT_OPAP
        }
    }

    private fun mapException(exception: Exception): ActionResult {
        // Only ApiCustomException carries a server error response. Every other exception type
        // becomes FAILURE.
        return if (exception is ApiCustomException) {
            mapErrorResponse(exception.errorResponse)
        } else {
            ActionResult.FAILURE
        }
    }

    companion object
}
