package unnamed

import timber.log.Timber

/** Creates a common voucher of [amount] euros from the member's euros; true when the programme answers success. */
class RedeemLoyaltyCommonVoucherUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(amount: Float): Boolean = try {
        repository.redeemCommonVoucher(amount, 0) == "200"
    } catch (e: Exception) {
        Timber.tag(RedeemLoyaltyCommonVoucherUseCase::class.simpleName.toString()).e(e)
        false
    }
}
