/*
 * Groups a mutable slot index, node index and node count.
 */
package unnamed

internal class NodeSlot(var slotIndex: Int, var nodeIndex: Int, var nodeCount: Int)
