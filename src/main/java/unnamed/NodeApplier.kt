/*
 * Edits a tree of N nodes, with down and up moving between a node and its child while insert, move
 * and remove act by index and count. The begin and end hooks do nothing by default, and
 * releaseNode acts only on a ReleasableNode.
 */
package unnamed

internal interface NodeApplier<N> {
    val node: N

    fun remove(
        index: Int,
        count: Int,
    )

    fun move(
        from: Int,
        to: Int,
        count: Int,
    )

    fun clear()

    fun insertBottomUp(
        index: Int,
        instance: N,
    )

    fun onBeginChanges() { }

    fun applyWith(
        block: (N, Any?) -> Unit,
        value: Any?,
    ) {
        block(node, value)
    }

    fun insertTopDown(
        index: Int,
        instance: N,
    )

    fun down(child: N)

    fun releaseNode() {
        (node as? ReleasableNode)?.release()
    }

    fun onEndChanges() { }

    fun up()
}
