/*
 * Placement type that adds nothing to its PlacementBase parent.
 */
package unnamed

class DefaultPlacement : PlacementBase()
