package unnamed

import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.ApiErrorResponse
import timber.log.Timber

/**
 * Cash-out flow: checks that the user is in store, then withdraws either the whole
 * balance or a partial amount. Failures are logged and mapped to a [CashOutError].
 *
 * @param repository       [VoucherApiClient] implementation used for balance/withdraw calls.
 * @param isUserInStoreUseCase Checks if the user is within the store.
 * @param valnevikProvider   Provides the device status reported when the user is not in store.
 */
class CashOutHandler(
    private val repository: VoucherApiClient,
    private val isUserInStoreUseCase: IsUserInStoreUseCase,
    private val valnevikProvider: ValnevikProvider
) {

    /**
     * The store check runs before any repository call, so balance and withdraw requests are made
     * only for a user who is in store. partialAmount is used only when withdrawAllBalanceSelected
     * is false.
     */
    suspend fun cashOut(withdrawAllBalanceSelected: Boolean, partialAmount: Double): CashOutOutcome {
        return try {
            when {
                !isUserInStoreUseCase.isUserInStore() -> {
                    // Out of the store, we handle punctual blocked states for UI presentation, otherwise return out of store
                    CashOutOutcome(
                        Voucher(),
                        when (valnevikProvider.pendingStore.status) {
                            // Each listed device status maps to the CashOutError of the same name.
                            // Any other value is reported as OUT_OF_STORE.
                            DeviceStatus.MAINTENANCE -> CashOutError.MAINTENANCE
                            DeviceStatus.UNSUPPORTED_DEVICE -> CashOutError.UNSUPPORTED_DEVICE
                            DeviceStatus.NO_INTERNET -> CashOutError.NO_INTERNET
                            DeviceStatus.BLUETOOTH_PERMISSION_DENIED -> CashOutError.BLUETOOTH_PERMISSION_DENIED
                            DeviceStatus.BLUETOOTH_DISABLED -> CashOutError.BLUETOOTH_DISABLED
                            DeviceStatus.LOCATION_PERMISSION_DENIED -> CashOutError.LOCATION_PERMISSION_DENIED
                            DeviceStatus.LOCATION_SERVICES_DISABLED -> CashOutError.LOCATION_SERVICES_DISABLED
                            DeviceStatus.NOT_INITIALIZED -> CashOutError.NOT_INITIALIZED
                            else -> CashOutError.OUT_OF_STORE
                        }
                    )
                }
                withdrawAllBalanceSelected -> repository.fetchBalance()
                else -> repository.withdraw(partialAmount)
            }
        } catch (e: Exception) {
            // Any Exception, including one thrown by the store check, is logged and returned as an
            // outcome with an empty Voucher instead of being rethrown.
            Timber.tag(CashOutHandler::class.simpleName.toString()).e(e)
            CashOutOutcome(Voucher(), mapException(e))
        }
    }

    private fun mapException(e: Exception): CashOutError {
        // Only ApiCustomException carries an errorId to map. Every other exception becomes
        // FAILURE.
        return when (e) {
            is ApiCustomException -> mapErrorResponse(e.errorResponse)
            else -> CashOutError.FAILURE
        }
    }

    private fun mapErrorResponse(errorResponse: ApiErrorResponse): CashOutError {
        // An errorId that is not listed, including a new server code, falls through to
        // CONTACT_OPAP.
        return when (errorResponse.errorId) {
            "INVALID_ERROR", "INVALID_STORE", "NO_STORES_FOUND" -> CashOutError.INVALID_STORE
            "MIN_ACCEPTED_CASHOUT_VALUE_VIOLATED_ERROR",
            "MAX_ACCEPTED_CASHOUT_VALUE_VIOLATED_ERROR" -> CashOutError.TRANSACTION_LIMIT_EXCEEDED
            "INSUFFICIENT_BALANCE" -> CashOutError.INSUFFICIENT_BALANCE
            else -> CashOutError.CONTACT_OPAP
        }
    }

    companion object
}
