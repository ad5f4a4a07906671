package unnamed

/** An event of a store's tipster profile: its date (milliseconds), title and image path. */
data class TipsterStoreEvent(
    val date: Long?,
    val title: String?,
    val imagePath: String?
)
