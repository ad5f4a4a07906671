/*
 * Five session-named extensions on NodeParentData2, each forwarding to a single invalidation,
 * relayout or remeasure call on the required coordinator or layout node.
 */
package unnamed

internal fun NodeParentData2.startSession() {
    requireCoordinator(identity(2)).invalidateLayer()
}

internal fun NodeParentData2.stopSession() {
    requireLayoutNode().invalidateMeasurements()
}

internal fun NodeParentData2.pauseSession() {
    requireLayoutNode().requestRelayout()
}

internal fun NodeParentData2.resumeSession() {
    requireLayoutNode().invalidateLayers()
}

internal fun NodeParentData2.closeSession() {
    requireLayoutNode().requestRemeasure()
}
