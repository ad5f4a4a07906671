/*
 * Stream URL with optional activity window and unavailable-stream title.
 */
package unnamed

data class VirtualStream(
    val streamUrl: String,
    val streamActiveFrom: Long?,
    val streamActiveTo: Long?,
    val unavailableLiveStreamTitle: String?
)
