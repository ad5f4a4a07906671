/*
 * Layout host node that exposes its layout info, parent, children and leaf flag.
 */
package unnamed

interface TreeNode : LayoutHost {
    val layoutInfo: NodeLayoutInfo


    val parent: TreeNode
    val children: List<TreeNode>

    val isLeaf: Boolean
}
