package unnamed

/**
 * Maps ItemApiResponse to SummaryModel, keeping only its name and id.
 */
fun ItemApiResponse.toSummary(): SummaryModel = SummaryModel(name, id)
