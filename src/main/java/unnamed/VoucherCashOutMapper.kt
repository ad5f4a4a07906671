/*
 * Turns a remote cash-out response into a voucher, plus a cash-out error derived from the voucher
 * status.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.RemoteCashOutResponse

class VoucherCashOutMapper {

    /**
     * The three statuses map one to one: cashed out becomes success, no balance stays no balance,
     * and unknown becomes failure.
     */
    private fun mapVoucherStatus(voucherStatus: VoucherStatus): CashOutError {
        val cashOutError = when (voucherStatus) {
            VoucherStatus.VOUCHER_CASHED_OUT -> CashOutError.SUCCESS
            VoucherStatus.NO_BALANCE -> CashOutError.NO_BALANCE
            VoucherStatus.UNKNOWN -> CashOutError.FAILURE
        }

        return cashOutError
    }

    fun mapResponse(response: RemoteCashOutResponse): CashOutOutcome {

        // When the voucher or its issue date is null, the current time is used as the issue date.
        val issueDate = response.voucher?.issueDate?.let { issueDateFromResponse ->
            issueDateFromResponse.parseMillis("yyyy-MM-dd'T'HH:mm:ss")
        } ?: System.currentTimeMillis()

        // Missing fields default to empty strings or 0.0, and a null status becomes UNKNOWN, which
        // maps to FAILURE.
        val voucher = Voucher(
            voucherId = response.voucher?.voucherId ?: "",
            issueDate = issueDate,
            amount = response.voucher?.amount ?: 0.0,
            retailerId = response.voucher?.retailerId?.toString() ?: "",
            type = response.voucher?.type ?: "",
            status = response.status ?: VoucherStatus.UNKNOWN
        )

        return CashOutOutcome(
            voucher = voucher,
            error = mapVoucherStatus(voucher.status)
        )
    }

    companion object
}
