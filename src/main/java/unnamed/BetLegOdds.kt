package unnamed

/**
 * The bet-lock state of one leg of an open bet, as BetslipStateMappers computes it from the leg's
 * outcomes and carries it forward between refreshes.
 */
enum class BetLegOdds {
    NotAvailable,
    Available,
    Selected,
    SelectedFromPost,
    SelectedAndErrorPre,
    AlreadyLocked,
}
