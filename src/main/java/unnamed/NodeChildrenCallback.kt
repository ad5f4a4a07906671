/*
 * Applies child edits reported through the NavigationHistory base to layout nodes: sets, removals,
 * moves and release act on the current node, while the root's children are marked dirty when
 * changes begin and cleared on reset.
 */
package unnamed

class NodeChildrenCallback(root: LayoutNode) : NavigationHistory<LayoutNode>(
    root
) {
    override fun onChildInserted(index: Int, instance: LayoutNode) {
    }

    override fun onChildSet(index: Int, instance: LayoutNode) {
        node.setChild(index, instance)
    }

    override fun remove(index: Int, count: Int) {
        node.removeChildren(index, count)
    }

    override fun move(from: Int, to: Int, count: Int) {
        node.moveChildren(from, to, count)
    }

    override fun onBeginChanges() {
        super.onBeginChanges()
        root.layoutDelegate?.markChildrenDirty()
    }

    override fun releaseNode() {
        node.release()
    }

    override fun onReset() {
        root.clearChildren()
    }
}
