/*
 * Convert single-letter codes to enums: only the exact string "Y" (or "A" for account status) maps
 * to the positive value, and anything else, including lowercase or empty input, maps to the other
 * one.
 */
package unnamed

internal fun String.toResulted(): ResultedStatus = if (this == "Y") {
    ResultedStatus.resulted
} else {
    ResultedStatus.nonResulted
}

internal fun String.toDisplay(): DisplayStatus = if (this == "Y") {
    DisplayStatus.display
} else {
    DisplayStatus.nonDisplay
}

internal fun String.toAccountStatus(): AccountStatus = if (this == "A") {
    AccountStatus.active
} else {
    AccountStatus.suspended
}

internal fun String.toStartFlag(): StartFlag = if (this == "Y") {
    StartFlag.started
} else {
    StartFlag.notStarted
}
