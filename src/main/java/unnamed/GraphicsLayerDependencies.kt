package unnamed

/**
 * Tracks the child layers drawn by a [GraphicsLayerImpl2] while it records.
 *
 * This class is optimized for the single dependency case: a set is only
 * allocated once more than one dependency is added.
 */
class GraphicsLayerDependencies {
    /**
     * The single layer if only one child layer is drawn during recording.
     * If more than one is drawn, [layerSet] is used instead to store
     * all of the layers
     */
    var singleLayer: GraphicsLayerImpl2? = null

    /**
     * The set of layers that are drawn as dependencies of this layer.
     */
    var layerSet: OpenAddressSet<GraphicsLayerImpl2>? = null

    /**
     * Whether we are actively tracking graphics layer dependencies
     */
    var tracking = false

    /**
     * A single previously recorded dependency, cleared once it is drawn again.
     */
    var trackedLayer: GraphicsLayerImpl2? = null

    /**
     * The previously recorded dependencies; a layer is removed from it once it is drawn again.
     */
    var dependencySet: OpenAddressSet<GraphicsLayerImpl2>? = null

    /**
     * Records the given [graphicsLayer] as a dependency of the layer being recorded.
     *
     * @return true if [graphicsLayer] was not among the previously recorded dependencies
     */
    fun addDependency(graphicsLayer: GraphicsLayerImpl2): Boolean {
        // Calling this outside a tracking pass throws IllegalStateException.
        check(tracking) { "Only add dependencies during a tracking" }
        // Add the child layer as a dependency
        layerSet?.add(graphicsLayer)
            ?: run {
                // On the second add, the single layer moves into a new set and singleLayer is
                // cleared, so at most one of the two fields holds dependencies.
                if (singleLayer != null) {
                    val newDependencies = mutableScatterSetOf<GraphicsLayerImpl2>()
                    newDependencies.add(singleLayer!!)
                    newDependencies.add(graphicsLayer)
                    layerSet = newDependencies
                    singleLayer = null
                } else {
                    singleLayer = graphicsLayer
                }
            }

        // Remove it from the previously recorded dependencies; it is new only if it was not there
        return dependencySet?.discard(graphicsLayer)?.not()
            ?: run {
                // If dependency set doesn't exist, check against the tracked layer
                if (trackedLayer !== graphicsLayer) {
                    // The layer was not the previously tracked one, so it counts as new.
                    true
                } else {
                    // Clearing trackedLayer means a later add of the same layer in this pass
                    // returns true.
                    trackedLayer = null
                    false
                }
            }
    }
}
