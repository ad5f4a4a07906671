package unnamed

/** The body of a bet placement: one request type per game ("placeable" tells them apart). */
interface BetPlacementResult
