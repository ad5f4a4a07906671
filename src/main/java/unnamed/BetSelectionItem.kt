package unnamed

/** The selections of one column of a bet row (OpapGamesBetUiItem.selectionsFlow); empty where the index has none. */
class BetSelectionItem
