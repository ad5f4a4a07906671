package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse

class ClaimBetUseCase(
    private val repository: VoucherService,
    private val isUserInStoreUseCase: IsUserInStoreUseCase,
    private val valnevikProvider: StoreStateHolder
) {
    suspend operator fun invoke(barcode: String): ResultCode {
        return try {
            // Outside a store, storeNumber is compared against DeviceStatus codes to report the
            // reason. Any other value means out of store, and claim is never called.
            if (!isUserInStoreUseCase.isUserInStore()) {
                return when (valnevikProvider.pendingStore.storeNumber) {
                    DeviceStatus.MAINTENANCE -> ResultCode.MAINTENANCE
                    DeviceStatus.UNSUPPORTED_DEVICE -> ResultCode.UNSUPPORTED_DEVICE
                    DeviceStatus.NO_INTERNET -> ResultCode.NO_INTERNET
                    DeviceStatus.BLUETOOTH_PERMISSION_DENIED -> ResultCode.BLUETOOTH_PERMISSION_DENIED
                    DeviceStatus.BLUETOOTH_DISABLED -> ResultCode.BLUETOOTH_DISABLED
                    DeviceStatus.LOCATION_PERMISSION_DENIED -> ResultCode.LOCATION_PERMISSION_DENIED
                    DeviceStatus.LOCATION_SERVICES_DISABLED -> ResultCode.LOCATION_SERVICES_DISABLED
                    DeviceStatus.NOT_INITIALIZED -> ResultCode.NOT_INITIALIZED

                    else -> ResultCode.OUT_OF_STORE
                }
            }
            // Reached only when the user is in store, and success means claim returned without
            // throwing.
            repository.claim(barcode)
            ResultCode.SUCCESS
        } catch (e: Exception) {
            mapException(e)
        }
    }

    private fun mapException(exception: Exception): ResultCode {
        if (exception is ApiCustomException) {
            return mapApiError(exception.errorResponse)
        }
        return ResultCode.FAILURE
    }

    private fun mapApiError(errorResponse: ApiErrorResponse): ResultCode {
        // errorId must match exactly. Several ids collapse onto INVALID_STORE or INVALID_BET, and
        // any unlisted id falls to the else result.
        return when (errorResponse.errorId) {
            "NO_STORES_FOUND" -> ResultCode.INVALID_STORE
            "WAGER_NOT_FOUND" -> ResultCode.INVALID_BET
            "WAGER_NOT_CLAIMABLE" -> ResultCode.INVALID_BET
            "INVALID_ERROR" -> ResultCode.INVALID_STORE
            "INVALID_STORE" -> ResultCode.INVALID_STORE
            "TERMINAL_ID_REQUIRED" -> ResultCode.INVALID_STORE
            "TERMINAL_ID_INVALID" -> ResultCode.INVALID_STORE
            "WALLET_LIMIT_EXCEEDED" -> ResultCode.WALLET_LIMIT_EXCEEDED
            "WAGER_NOT_ACTIVE" -> ResultCode.INVALID_BET

            else -> ResultCode.CONTACT_OPAP
        }
    }

    companion object
}
