/*
 * Asks the voucher service to change a voucher's status. It reports success or error as a result
 * code, and it logs any exception rather than rethrowing it.
 */
package unnamed

import timber.log.Timber

class ChangeVoucherStatusUseCase(private val repository: VoucherService) {

    suspend operator fun invoke(voucherId: String, status: String): ResultStatus4 {
        return try {
            repository.changeVoucherStatus(voucherId, status)
            ResultStatus4.SUCCESS
        }catch (e: Exception){
            Timber.tag(ChangeVoucherStatusUseCase::class.simpleName.toString()).e(e)
            ResultStatus4.ERROR
        }
    }
}
