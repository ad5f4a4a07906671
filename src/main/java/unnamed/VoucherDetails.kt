package unnamed

/** The state of a wallet voucher as the wallet list shows it. */
enum class VoucherDetails {
    ACTIVE,
    REDEEMED,
    CANCELED,
    CASHED_OUT,
    UNKNOWN,
}
