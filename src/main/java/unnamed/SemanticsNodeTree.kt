/*
 * Holds a root layout node, an outer semantics modifier and an id-indexed node holder. It looks
 * nodes up by semantics id and builds a SemanticsNode for the root. It fans each semantics change
 * out to the appliers that callers register through the list returned by getHandlers.
 */
package unnamed

internal class SemanticsNodeTree(
    rootNode: LayoutNode,
    outerSemanticsNode: Modifier2,
    nodes: SemanticsTreeHolder<LayoutNode>,
) {
    private val rootNode: LayoutNode = rootNode
    private val outerSemanticsNode: Modifier2 = outerSemanticsNode
    private val nodes: SemanticsTreeHolder<LayoutNode> = nodes

    private val handlers: MutableItemList<SemanticsApplier> = MutableItemList(2)

    internal fun getNode(semanticsId: Int): TreeNode? {
        return this.nodes.get(semanticsId)
    }

    internal fun getHandlers(): MutableItemList<SemanticsApplier> {
        return handlers
    }

    internal fun getRootNode(): TreeNode {
        return this.rootNode
    }

    internal fun createMergedConfig(): SemanticsNode {
        // Each call creates a new, empty SemanticsConfiguration, so nothing written into a
        // returned node carries over to the next call.
        return SemanticsNode(outerSemanticsNode, false, rootNode, SemanticsConfiguration())
    }

    internal fun dispatchSemantics(
        semanticsInfo: TreeNode,
        previousSemanticsConfiguration: SemanticsConfiguration?
    ) {
        val semanticsHandlers = handlers
        val array: Array<Any?> = semanticsHandlers.elements
        val size: Int = semanticsHandlers.elementCount
        // Reads the backing array directly and stops at elementCount, so array slots beyond the
        // live elements are never cast or called. Appliers run in list order.
        for (i in 0..<size) {
            (array[i] as SemanticsApplier).applyTo(semanticsInfo, previousSemanticsConfiguration)
        }
    }
}
