package unnamed

/** The status a common voucher is moved to from the bet slip; value is what the request sends. */
enum class CommonVoucherStatus(val value: String) {
    REDEEMED("REDEEMED"),
    REDEMPTION_IN_PROGRESS("REDEMPTION_IN_PROGRESS"),
    CANCEL_RESERVATION("CANCEL_RESERVATION")
}
