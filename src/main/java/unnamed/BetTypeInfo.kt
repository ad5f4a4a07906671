package unnamed

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

/** A sportsbook bet type: its display order ([id]) and its localized [name]. */
data class BetTypeInfo(val id: Int, val name: RemoteLocaleString)
