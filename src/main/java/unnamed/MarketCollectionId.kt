package unnamed

/** The market collections the CMS names: the bet-builder-ready one. */
data class MarketCollectionId(val betBuilderReadyId: String = "")
