/*
 * Performs a cash-out for the view model and routes the outcome to its LiveData. The amount sent
 * is either the claim amount stored on the model or the passed amount, chosen by useClaimAmount,
 * and the use case receives the same flag. On SUCCESS the user balance is refreshed and the
 * voucher is emitted with the amount formatted in euros. Every other error posts either a message
 * id or a dialog event built by cashOutDialogRouter.
 */
package gr.dorberen.store.ui.livedraw

import kotlinx.coroutines.delay
import unnamed.CashOutError
import unnamed.R
import unnamed.formatAmountWithEuro

internal suspend fun withdrawAmount(
    model: KinoLiveDrawViewModel,
    amount: Double,
    useClaimAmount: Boolean,
) {
    // When useClaimAmount is true the amount argument is ignored; for example, amount 20.0 with
    // lastClaimAmount 35.5 sends 35.5.
    val cashAmount = if (useClaimAmount) model.lastClaimAmount else amount
    // Short pause before the cash-out request is sent.
    delay(300)
    val result = model.cashOutUseCase.cashOut(useClaimAmount, cashAmount)
    when (result.error()) {
        CashOutError.SUCCESS -> {
            model.refreshUserBalanceUseCase()
            val voucher = result.voucher()
            // The formatted amount is the one actually sent, so it is the claim amount whenever
            // useClaimAmount is true.
            model.emitVoucherDetailsFor(
                model,
                voucherNumber = voucher.text,
                amount = cashAmount.formatAmountWithEuro(),
                barCode = voucher.barcode,
                timestamp = voucher.timestamp,
            )
        }
        CashOutError.CONTACT_OPAP -> model.messageIdState.postValue(R.string.contactOpapMessage)
        // NO_BALANCE and FAILURE share one message, while INSUFFICIENT_BALANCE has its own.
        CashOutError.NO_BALANCE,
        CashOutError.FAILURE,
        -> model.messageIdState.postValue(R.string.withdrawFailedMessage)
        CashOutError.INVALID_STORE -> model.messageIdState.postValue(R.string.invalidStoreMessage)
        CashOutError.INSUFFICIENT_BALANCE -> model.messageIdState.postValue(R.string.insufficientBalanceMessage)
        CashOutError.TRANSACTION_LIMIT_EXCEEDED -> model.messageIdState.postValue(R.string.transactionLimitExceededMessage)
        // From here on, each error opens a dialog through resultEventsState instead of posting a
        // message id.
        CashOutError.MAINTENANCE -> model.resultEventsState.postValue(
            model.cashOutDialogRouter.dialogEventFor(R.string.maintenanceMessage),
        )
        CashOutError.UNSUPPORTED_DEVICE -> model.resultEventsState.postValue(
            model.cashOutDialogRouter.dialogEventFor(R.string.unsupportedDeviceMessage),
        )
        CashOutError.NO_INTERNET -> model.resultEventsState.postValue(
            model.cashOutDialogRouter.dialogEventFor(R.string.noInternetMessage),
        )
        CashOutError.BLUETOOTH_PERMISSION_DENIED -> model.resultEventsState.postValue(
            model.cashOutDialogRouter.dialogEventFor(R.string.bluetoothPermissionDeniedMessage),
        )
        CashOutError.BLUETOOTH_DISABLED -> model.resultEventsState.postValue(
            model.cashOutDialogRouter.dialogEventFor(R.string.bluetoothDisabledMessage),
        )
        CashOutError.LOCATION_PERMISSION_DENIED -> model.resultEventsState.postValue(
            model.cashOutDialogRouter.dialogEventFor(R.string.locationPermissionDeniedMessage),
        )
        CashOutError.LOCATION_SERVICES_DISABLED -> model.resultEventsState.postValue(
            model.cashOutDialogRouter.dialogEventFor(R.string.locationServicesDisabledMessage),
        )
        CashOutError.NOT_INITIALIZED -> model.resultEventsState.postValue(
            model.cashOutDialogRouter.dialogEventFor(R.string.notInitializedMessage),
        )
        CashOutError.OUT_OF_STORE -> model.resultEventsState.postValue(
            model.cashOutDialogRouter.dialogEventFor(R.string.outOfStoreMessage),
        )
    }
}
