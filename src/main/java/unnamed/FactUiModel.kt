/*
 * Holds one fact as plain strings; every field may be null.
 */
package unnamed

data class FactUiModel(
    val id: String?,
    val type: String?,
    val value: String?,
    val participantId: String?,
)
