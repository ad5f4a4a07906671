package unnamed

/** Which of its views the bet slip shows (BetSlipScreen's branches). */
enum class BetSlipViewState {
    COLLAPSED_VIEW,
    EXPANDED_VIEW,
    SETTINGS_VIEW,
    RECEIPT_VIEW,
    OVERASK_VIEW,
    MATCH_ACCA,
    INSUFFICIENT_FUNDS_VIEW,
}
