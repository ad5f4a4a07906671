/*
 * Works out the touch bounds of a modifier node in root coordinates. It picks the minimum
 * touch-target bounds when the semantics flag asks for them and the plain layout bounds otherwise.
 */
package unnamed

import androidx.compose.ui.Modifier

/**
 * True only when the configuration holds any value for the touch-target key; the value itself is
 * not read.
 */
internal val SemanticsConfiguration.useMinimumTouchTarget: Boolean
    get() = getOrNull(SemanticsKeys.touchTargetKey()) != null

internal fun touchTargetBounds(
    node: Modifier.Node,
    useMinimumTouchTarget: Boolean
): GeometryRect {
    // When this check on the node fails, an empty rectangle comes back without the coordinator
    // ever being looked up.
    if (!node.s().P2()) {
        return GeometryRect.empty()
    }
    val original = NodeRequirements.requireCoordinator(node, ValueMaskKt.identity(8))
    return if (useMinimumTouchTarget) {
        original.touchBoundsInRoot()
    } else {

     LayoutBoundsKt.getBoundsInRoot(original)
    }
}

/**
 * Looks up the layout node behind the component and invalidates it.
 */
internal fun invalidateNode(sceneComponent: SceneComponent) {
    NodeRequirements.requireLayoutNode(sceneComponent).invalidate()
}
