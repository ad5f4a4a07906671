/*
 * Describes one virtuals entry whose private streams are reached only through currentStream, which
 * is chosen anew from the system clock on every read.
 */
package unnamed

data class VirtualsModel(
    val code: String,
    val tagIds: List<String>,
    val displayOrder: Int,
    val eventsLimit: Int,
    private val streams: List<VirtualStream>,
    val title: String,
    val imageSportId: String
) {
    val currentStream: VirtualStream
        get() {
            val currentTimeMillis = System.currentTimeMillis()
            // The first pick is the first stream whose window contains now, with both bounds
            // inclusive; streams missing a bound are skipped. For example, a window of 1000..2000
            // matches when now is 2000.
            return streams.find {
                it.streamActiveFrom != null &&
                    it.streamActiveTo != null &&
                    currentTimeMillis <= it.streamActiveTo &&
                    it.streamActiveFrom <= currentTimeMillis
            }
                ?: streams.find {
                    // Otherwise the first upcoming stream in list order is taken, not the soonest.
                    // Failing that, a fallback with null times copies the first stream's URL and
                    // title, or uses empty strings if the list is empty.
                    it.streamActiveFrom != null &&
                        currentTimeMillis < it.streamActiveFrom
                }
                ?: VirtualStream(
                    streamUrl = streams.firstOrNull()?.streamUrl.orEmpty(),
                    streamActiveFrom = null,
                    streamActiveTo = null,
                    unavailableLiveStreamTitle = streams.firstOrNull()?.unavailableLiveStreamTitle.orEmpty()
                )
        }
}
