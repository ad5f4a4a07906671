/*
 * Holds a diff value together with a read-only hasOverlap flag.
 */
package unnamed

class DiffResult(
    val diff: androidx.recyclerview.widget.g.e,
    val hasOverlap: Boolean
)
