/*
 * An empty placement result that can only be built inside this module.
 */
package unnamed

class NoOpBetPlacement internal constructor() : BetPlacementResult
