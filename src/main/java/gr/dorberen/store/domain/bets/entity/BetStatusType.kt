package gr.dorberen.store.domain.bets.entity

import androidx.annotation.Keep

@Keep
enum class BetStatusType(val description: String) {
    CANCELED("Canceled"),

    PENDING("Pending"),

     PENDING_WINNING_NUMBERS("PendingWinningNumbers"),
    PENDING_RESULTS("PendingResults"),

    WINNING("Winning"),

    WINNING_NEEDS_AUTH("WinningButNeedsAuthorization"),

    WINNING_NEEDS_CLAIM("WinningButNeedsClaim"),

    WINNING_CANNOT_PAY("WinningButCannotPay"),

    LOST("Lost"),

    CLAIMED("Claimed"),

    PAID("Paid"),

    CLAIMED_PAID("ClaimPaid"),

    EXPIRED("Expired"),

    NONE("None"),

    OPERATOR_NOT_ISSUER("OperatorNotIssuer"),

    OPAP_STORE_NEW_DEVICE("OPAP_STORE_NEW_DEVICE"),

    OPAP_STORE_MISSING_BET("OPAP_STORE_MISSING_BET")
}
