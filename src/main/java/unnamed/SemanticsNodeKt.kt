/*
 * Builds a SemanticsNode for a layout node from the first SemanticsModifierNode in its modifier
 * chain, also searching the delegates of delegating nodes. It adds extension properties for role
 * and two sort keys that differ only by a fixed offset.
 */
package unnamed

import androidx.compose.ui.Modifier

fun LayoutNode.fromLayoutNode(
    mergingEnabled: Boolean,
): SemanticsNode {
    val nodes = t0()
    val semanticsKind = NodeKind.a(8)
    var semanticsModifier: SemanticsModifierNode? = null
    // Find the first semantics node in the chain, also looking through the delegates of delegating nodes
    if ((NodeChain.c(nodes) and semanticsKind) != 0) {
        var node: Modifier.Node? = nodes.k()
        // The outer loop walks the chain, and the inner loop searches one node and its matching
        // delegates depth-first.
        search@ while (node != null) {
            if ((node.K2() and semanticsKind) != 0) {
                var current: Modifier.Node? = node
                var stack: MutableVector<Modifier.Node>? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        semanticsModifier = current
                        break@search
                    }
                    // If exactly one delegate matches, the search moves into it directly with no
                    // stack. If several match, the current node and every matching delegate are
                    // pushed onto the stack instead.
                    if ((current.K2() and semanticsKind) != 0 && current is DelegatingNode) {
                        var delegate: Modifier.Node? = current.k3()
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.K2() and semanticsKind) != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.b(current)
                                        current = null
                                    }
                                    stack.b(delegate)
                                }
                            }
                            delegate = delegate.G2()
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    // Takes the next pending node from the stack, or ends the inner search when
                    // nothing is left.
                    current = DelegatableNodeKt.b(stack)
                }
            }
            // The outer walk ends once F2() of a node has none of the semantics kind bits.
            if ((node.F2() and semanticsKind) == 0) {
                break
            }
            node = node.G2()
        }
    }
    // Throws if the search found no semantics modifier.
    val outerSemantics = semanticsModifier!!.s()
    return SemanticsNode(
        outerSemanticsNode = outerSemantics,
        mergingEnabled = mergingEnabled,
        layoutNode = this,
        unmergedConfig = this.S() ?: SemanticsConfiguration()
    )
}

public val SemanticsNode.unmergedSortKey: Int
    get() = unmergedSortKeyOf(this)

public val SemanticsNode.role: Role?
    get() = roleOf()

public val SemanticsNode.mergedSortKey: Int
    get() = mergedSortKeyOf(this)

/**
 * If q() returns 5, this key is 2000000005 and the merged key is 1000000005, so merged keys sort
 * first for the same q().
 */
private fun unmergedSortKeyOf(semanticsNode: SemanticsNode): Int = semanticsNode.q() + 2000000000

private fun SemanticsNode.roleOf(): Role? = unmergedConfig.getOrNull(SemanticsProperties.a.D())

private fun mergedSortKeyOf(semanticsNode: SemanticsNode): Int = semanticsNode.q() + 1000000000
