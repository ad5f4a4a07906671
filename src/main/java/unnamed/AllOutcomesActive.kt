package unnamed

/** True when none of the market's outcomes is suspended. */
fun MarketUiModel.allOutcomesActive(): Boolean = outcomes.none { it.isAnySuspended }
