/*
 * Batches requests to invalidate modifier nodes for a given key and settles them once, after the
 * owner finishes applying changes. The schedule methods append node and key pairs to parallel
 * pending lists and register one end-apply listener per batch. When that listener runs
 * dispatchInvalidations, it walks the subtree below each entry, collecting consumers that read the
 * key. It then calls updateConsumer on each distinct consumer.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class NodeInvalidationTracker(private val owner: NodeOwner) {

    /**
     * pendingNodes and pendingKeys are parallel lists: entry i of one belongs with entry i of the
     * other, so they must always be appended and cleared together.
     */
    private val pendingNodes = EditCommandList(arrayOfNulls<InvalidatingNode>(16), 0)
    private val pendingKeys = EditCommandList(arrayOfNulls<FactoryHolder<*>>(16), 0)
    /**
     * Holds the layout node from NodeTraversal.requireLayoutNode, not the invalidated node, so the
     * walk starts from the head of that layout node's chain.
     */
    private val pendingLayoutNodes = EditCommandList(arrayOfNulls<LayoutNode>(16), 0)
    private val pendingLayoutKeys = EditCommandList(arrayOfNulls<FactoryHolder<*>>(16), 0)

    /**
     * True from the first schedule until dispatch begins, so any number of invalidations in one
     * batch register a single listener.
     */
    private var scheduled = false

    fun scheduleInvalidateNode(node: InvalidatingNode, key: FactoryHolder<*>) {
        pendingNodes += node
        pendingKeys += key
        scheduleDispatch()
    }

    /**
     * Deferred like scheduleInvalidateNode; nothing is updated until the dispatch runs.
     */
    fun invalidateNode(node: InvalidatingNode, key: FactoryHolder<*>) {
        scheduleInvalidateNode(node, key)
    }

    fun invalidateLayoutNode(node: InvalidatingNode, key: FactoryHolder<*>) {
        pendingLayoutNodes += NodeTraversal.requireLayoutNode(node)
        pendingLayoutKeys += key
        scheduleDispatch()
    }

    fun scheduleDispatch() {
        if (!scheduled) {
            scheduled = true
            // Example: three invalidateNode calls before applying ends register one listener and
            // cause one dispatch.
            owner.registerOnEndApplyListener {
                dispatchInvalidations()
            }
        }
    }

    fun dispatchInvalidations() {
        // Reset before the walk, so any scheduleDispatch call made from here on registers a fresh
        // listener.
        scheduled = false
        // Collected into a set so that each consumer is updated only once.
        val visited = HashSet<InvalidatingNode>()
        // Layout entries are walked first; both passes feed the same visited set.
        pendingLayoutNodes.forEachIndexed { index, node ->
            val key = pendingLayoutKeys[index]
            // An entry whose head fails P2() is skipped, and the clear below discards it without a
            // retry.
            if (node.nodes.head.P2()) {
                visitSubtreeIf(node.nodes.head, key, visited)
            }
        }
        pendingLayoutNodes.clear()
        pendingLayoutKeys.clear()
        pendingNodes.forEachIndexed { index, it ->
            val key = pendingKeys[index]
            if (it.P2()) {
                visitSubtreeIf(it, key, visited)
            }
        }
        pendingNodes.clear()
        pendingKeys.clear()
        // HashSet order, not request order, decides the order of updateConsumer calls.
        val nodesToInvalidate = visited.iterator()
        while (nodesToInvalidate.hasNext()) {
            nodesToInvalidate.next().updateConsumer()
        }
    }

    // Walks the attached subtree below [node], collecting consumers that read [key],
    // and stops descending a branch once a node provides [key].
    private fun visitSubtreeIf(
        node: Modifier.Node,
        key: FactoryHolder<*>,
        set: MutableSet<InvalidatingNode>,
    ) {
        // A node's chain or own node is inspected only when F2() or K2() shares a bit with this
        // mask.
        val aggregateChildKindSet = NodeKind.constructorImpl(32)
        // Precondition: node.s().P2() must be true, otherwise this throws through
        // Errors.throwIllegalState.
        if (!node.s().P2()) {
            Errors.throwIllegalState("visitSubtreeIf called on an unattached node")
        }
        val stack = EditCommandList(arrayOfNulls<Modifier.Node>(16), 0)
        // The walk starts below node.s(), from G2() when present, otherwise from the children that
        // addChildren pushes.
        val child = node.s().G2()
        if (child == null) {
            NodeTraversal.addChildren(stack, node.s(), false)
        } else {
            stack += child
        }
        // Depth-first via a LIFO stack; the label lets inner loops abandon the current stack entry
        // entirely.
        traverseDescendants@ while (stack.size != 0) {
            val next = stack.removeAt(stack.size - 1)
            // Failing this mask skips only the chain inspection; the children of next are still
            // pushed below.
            if (next.F2() and aggregateChildKindSet != 0) {
                var current: Modifier.Node? = next
                while (current != null) {
                    if (current.K2() and aggregateChildKindSet != 0) {
                        var candidate: Modifier.Node? = current
                        var nodeTree: EditCommandList<Modifier.Node>? = null
                        // Unwraps delegating containers: with one matching delegate, candidate
                        // simply moves to it; with several, all go into nodeTree and are popped
                        // one at a time.
                        while (candidate != null) {
                            if (candidate is InvalidationHandler) {
                                if (candidate is InvalidatingNode) {
                                    if (candidate.element is ScopeConsumer && candidate.readValues.contains(key)) {
                                        set.add(candidate)
                                    }
                                }
                                // Jumping to the label also skips the rest of this chain, queued
                                // delegates and the child push below, so nothing beneath a
                                // provider is visited.
                                if (candidate.providedValues.contains(key)) {
                                    continue@traverseDescendants
                                }
                            } else if (candidate.K2() and aggregateChildKindSet != 0 && candidate is ModifierNodeContainer) {
                                var delegate: Modifier.Node? = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if (delegate.K2() and aggregateChildKindSet != 0) {
                                        count += 1
                                        // Example: delegates A (matching), B (not matching) and C
                                        // (matching) give count 2; nodeTree receives A then C, and
                                        // candidate becomes null.
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (nodeTree == null) {
                                                nodeTree = EditCommandList(arrayOfNulls<Modifier.Node>(16), 0)
                                            }
                                            if (candidate != null) {
                                                nodeTree += candidate
                                                candidate = null
                                            }
                                            nodeTree += delegate
                                        }
                                    }
                                    delegate = delegate.G2()
                                }
                                // With exactly one match, the loop restarts on that delegate; with
                                // none, control falls through to the pop.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // The candidate loop ends once this yields null.
                            candidate = NodeTraversal.pop(nodeTree)
                        }
                    }
                    current = current.G2()
                }
            }
            // Reached only when no provider of key was met while inspecting next.
            NodeTraversal.addChildren(stack, next, false)
        }
    }
}
