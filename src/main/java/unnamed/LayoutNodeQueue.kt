package unnamed

import java.util.Comparator
import kotlin.math.max

internal class LayoutNodeQueue {
    // Nodes waiting to be processed.
    private val pendingNodes = mutableVectorOf<LayoutNode>()

    // Reused buffer holding a snapshot of the sorted pending nodes.
    private var sortedCopy: Array<LayoutNode?>? = null

    fun processPending() {
        pendingNodes.sortWith(DepthComparator)

        var sortedSize = pendingNodes.size
        // Copy the nodes so that reentrant inserts only touch `pendingNodes`.
        var copy = sortedCopy
        // The buffer is reused when it is large enough; otherwise at least 16 slots are allocated,
        // e.g. 20 pending nodes get a 20-slot array.
        if (copy == null || copy.size < sortedSize) {
            copy = arrayOfNulls<LayoutNode>(max(16, pendingNodes.size))
        }
        // The field is cleared while iterating so a reentrant processPending allocates its own
        // buffer instead of sharing this one.
        sortedCopy = null
        for (i in 0 until sortedSize) {
            copy[i] = pendingNodes[i]
        }
        pendingNodes.clear()

        // Nodes are sorted deepest first, so walking backwards handles shallower nodes first.
        for (index in (sortedSize - 1) downTo 0) {
            val node = copy[index]!!

            // Nodes detached after being scheduled are skipped.
            if (node.isAttached && node.needsOnPositionedDispatch) {
                resetTree(node)
            }
            // Slots are nulled so the reused buffer holds no node references between passes.
            copy[index] = null
        }
        sortedCopy = copy
    }

    fun hasPending() = pendingNodes.isEmpty().not()

    /**
     * Recursively dispatches [layoutNode] and its children and clears their pending flag.
     */
    private fun resetTree(layoutNode: LayoutNode) {
        // Children are visited only through a node that has callbacks, so the subtree under a node
        // without callbacks is skipped.
        if (layoutNode.onPositionedCallbackCount > 0) {
            layoutNode.dispatchOnPositionedCallbacks()
            layoutNode.needsOnPositionedDispatch = false
            layoutNode.childNodes.forEach { child ->
                resetTree(child)
            }
        }
    }

    fun scheduleNode(node: LayoutNode) {
        if (node.onPositionedCallbackCount > 0) {
            pendingNodes.add(node)
            node.needsOnPositionedDispatch = true
        }
    }

    fun scheduleRoot(rootNode: LayoutNode) {
        if (rootNode.onPositionedCallbackCount > 0) {
            // Scheduling the root drops every other pending node; nothing changes if the root has
            // no callbacks.
            pendingNodes.clear()
            pendingNodes.add(rootNode)
            rootNode.needsOnPositionedDispatch = true
        }
    }

    fun removeNode(node: LayoutNode) {
        pendingNodes.remove(node)
    }

    internal companion object {
        /**
         * Orders deeper [LayoutNode]s first; nodes of the same depth are ordered by their hash codes.
         */
        private object DepthComparator : Comparator<LayoutNode> {
            override fun compare(a: LayoutNode, b: LayoutNode): Int {
                val depthOrder = b.depth.compareTo(a.depth)
                if (depthOrder != 0) {
                    return depthOrder
                }
                // Hash codes only break ties between equal depths, and equal hashes compare as 0.
                return a.hashCode().compareTo(b.hashCode())
            }
        }
    }
}
