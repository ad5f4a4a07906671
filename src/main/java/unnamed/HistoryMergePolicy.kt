/*
 * Enumerates three history merge policies; the enum itself carries no behaviour.
 */
package unnamed

internal enum class HistoryMergePolicy {
    MergeIfPossible,
    ClearHistory,
    NeverMerge,
}
