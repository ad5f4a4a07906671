package unnamed

/**
 * A Perform live stream as the event page's web view plays it: the stream's [id] (the list key of
 * its sticky header) and the player page's [html], whose `<width>` and `<height>` placeholders the
 * web view fills with the player's size.
 */
data class PerformStreamingModel(
    val id: String,
    val html: String,
)
