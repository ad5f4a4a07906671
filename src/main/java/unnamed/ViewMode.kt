/*
 * Declares four view modes, in the order COMPACT, STATS, PREVIEW, MATCH.
 */
package unnamed

enum class ViewMode {
    COMPACT,
    STATS,
    PREVIEW,
    MATCH,
}
