package unnamed

/** The wallet's repository: the code's other names for [VoucherService]. */
typealias WalletRepository = VoucherService

typealias VoucherApiClient = VoucherService
