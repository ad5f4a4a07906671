package unnamed

import timber.log.Timber

/** The voucher amounts a member can create from their euros (png/common_voucher's list); null when they can't be had. */
class CommonVoucherUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(): List<Float>? = try {
        repository.getCommonVoucher()
    } catch (e: Exception) {
        Timber.tag(CommonVoucherUseCase::class.simpleName.toString()).e(e)
        null
    }
}

/** The code's other name for the amounts a common voucher can be made of. */
typealias LoyaltyCommonVoucherUseCase = CommonVoucherUseCase
