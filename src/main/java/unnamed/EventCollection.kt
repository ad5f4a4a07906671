/*
 * Holds a named, counted, ordered group with a reassignable list of market IDs.
 */
package unnamed

data class EventCollection (
    val id: String,
    val name: String,
    val count: Int,
    val displayOrder: Int,
    var marketIds: List<String>
        )
