/*
 * Enumerates exactly two edges, top and bottom, with no other members.
 */
package unnamed

enum class Edge {
    TOP,
    BOTTOM
}
