/*
 * Claims a bet by barcode and reports every outcome as a ResultCode2 instead of throwing. It
 * checks store presence first and then calls the voucher service. Any exception is mapped to a
 * code, using the server's error id when an ApiCustomException carries one.
 */
package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse

class ClaimBetUseCase(
    private val repository: VoucherService,
    private val isUserInStoreUseCase: IsUserInStoreUseCase,
    private val valnevikProvider: StoreStateHolder
) {
    suspend fun claimBet(barcode: String): ResultCode2 {
        return try {
            // When the user is not in a store, the pending store's device status picks the result
            // and the claim is never attempted. Any status not listed falls back to OUT_OF_STORE.
            if (!isUserInStoreUseCase.isUserInStore()) {
                return when (valnevikProvider.pendingStore.status) {
                    DeviceStatus.MAINTENANCE -> ResultCode2.MAINTENANCE
                    DeviceStatus.UNSUPPORTED_DEVICE -> ResultCode2.UNSUPPORTED_DEVICE
                    DeviceStatus.NO_INTERNET -> ResultCode2.NO_INTERNET
                    DeviceStatus.BLUETOOTH_PERMISSION_DENIED -> ResultCode2.BLUETOOTH_PERMISSION_DENIED
                    DeviceStatus.BLUETOOTH_DISABLED -> ResultCode2.BLUETOOTH_DISABLED
                    DeviceStatus.LOCATION_PERMISSION_DENIED -> ResultCode2.LOCATION_PERMISSION_DENIED
                    DeviceStatus.LOCATION_SERVICES_DISABLED -> ResultCode2.LOCATION_SERVICES_DISABLED
                    DeviceStatus.NOT_INITIALIZED -> ResultCode2.NOT_INITIALIZED

                    else -> ResultCode2.OUT_OF_STORE
                }
            }
            // SUCCESS is returned only when claim completes without throwing; the call's return
            // value is not inspected.
            repository.claim(barcode)
            ResultCode2.SUCCESS
        } catch (e: Exception) {
            mapException(e)
        }
    }

    private fun mapException(exception: Exception): ResultCode2 {
        if (exception is ApiCustomException) {
            return mapApiError(exception.errorResponse)
        }
        return ResultCode2.FAILURE
    }

    private fun mapApiError(errorResponse: ApiErrorResponse): ResultCode2 {
        // Several server ids collapse into one code: for example, WAGER_NOT_FOUND,
        // WAGER_NOT_CLAIMABLE and WAGER_NOT_ACTIVE all yield INVALID_BET. Unknown ids give
        // CONTACT_OPAP. Exceptions that are not ApiCustomException never reach this point and
        // become FAILURE.
        return when (errorResponse.errorId) {
            "NO_STORES_FOUND" -> ResultCode2.INVALID_STORE
            "WAGER_NOT_FOUND" -> ResultCode2.INVALID_BET
            "WAGER_NOT_CLAIMABLE" -> ResultCode2.INVALID_BET
            "INVALID_ERROR" -> ResultCode2.INVALID_STORE
            "INVALID_STORE" -> ResultCode2.INVALID_STORE
            "TERMINAL_ID_REQUIRED" -> ResultCode2.INVALID_STORE
            "TERMINAL_ID_INVALID" -> ResultCode2.INVALID_STORE
            "WALLET_LIMIT_EXCEEDED" -> ResultCode2.WALLET_LIMIT_EXCEEDED
            "WAGER_NOT_ACTIVE" -> ResultCode2.INVALID_BET

            else -> ResultCode2.CONTACT_OPAP
        }
    }

    companion object
}
