/*
 * Fetches a voucher by id from VoucherService. Any Exception is logged under the class's simple
 * name and null is returned instead of throwing.
 */
package unnamed

import timber.log.Timber

class GetVoucherDetailsUseCase(private val repository : VoucherService) {

    suspend operator fun invoke(voucherId: String): WalletVoucher? {
        return try {
            repository.fetchVoucher(voucherId) // Λαμβάνει το voucher
        } catch (e: Exception) {
          Timber.tag(GetVoucherDetailsUseCase::class.simpleName.toString()).e(e)
            null
        }
    }
}
