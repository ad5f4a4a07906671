/*
 * Maps a nullable list of remote store events to TipsterStoreEvent items, carrying type over as
 * title and image as imagePath; a null list gives an empty list.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterStoreEvent

class TipsterSearchMapper {
    fun mapToItems(
        remoteTipsterStoreEventsResponse: List<RemoteTipsterStoreEvent>?
    ): List<TipsterStoreEvent> = remoteTipsterStoreEventsResponse?.map {
        TipsterStoreEvent(
            date = it.date?.let { seconds ->
                seconds.secondsToMillis()
            },
            title = it.type,
            imagePath = it.image
        )
    } ?: emptyList()
}
