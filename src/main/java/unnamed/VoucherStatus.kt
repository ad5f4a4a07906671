package unnamed

/** What the wallet service says of a cash-out: the voucher was issued, or there was no balance. */
enum class VoucherStatus {
    VOUCHER_CASHED_OUT,
    NO_BALANCE,
    UNKNOWN,
}
