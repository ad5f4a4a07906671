/*
 * Lists three internal result display modes, with NONE at ordinal zero.
 */
package unnamed

internal enum class ResultDisplayMode {
    NONE,
    STATUS_RES,
    AMOUNT_TEXT,
}
