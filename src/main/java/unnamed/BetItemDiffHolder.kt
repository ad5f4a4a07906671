/*
 * Holds one shared BetItemDiffCallback, which getDiffCallback returns to every caller.
 */
package unnamed

private val DIFF_CALLBACK = BetItemDiffCallback()

fun getDiffCallback(): BetItemDiffCallback {
    return DIFF_CALLBACK
}
