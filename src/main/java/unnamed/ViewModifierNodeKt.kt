package unnamed

import android.view.View

/**
 * Returns the [View] that hosts this node.
 *
 * The node has to be attached.
 */
public fun NodeProvider.getNodeView(): View {
  // This check comes first so the owner lookup never runs on a detached node.
  if (!createNode().isAttached()) {
    throwIllegalState("Cannot get View because the Modifier node is not currently attached.")
  }
  return requireOwner(requireLayoutNode(this)) as View
}
