/*
 * Names the two vertical edges, bottom and top.
 */
package unnamed

internal enum class Edge2 {
    BOTTOM,
    TOP
}
