/*
 * Converts CMS popular items from the network model into PopularsModel. Each nullable string field
 * becomes an empty string, and a missing priority becomes 0. Every item also gets a
 * PopularDestination. The destination is resolved first from the item's url path. Only when the
 * path is empty or matches no known route does it fall back to the type string, and Unknown is the
 * last resort. toModels applies the single-item conversion to each element of a nullable list.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.PopularsApiItem

class PopularsApiItemMapper {
    companion object {
        object Defaults
    }

    /**
     * Path takes precedence over type. For example, url "/live" with type "events" resolves to
     * Live, not Events.
     */
    private fun resolveType(apiItem: PopularsApiItem): PopularDestination {
        return resolveTypeByPath(apiItem) ?: resolveTypeByKind(apiItem)
    }

    private fun resolveTypeByKind(apiItem: PopularsApiItem): PopularDestination {
        return when (apiItem.type) {
            "outrights" -> PopularDestination.Outrights
            "externalPage" -> PopularDestination.ExternalPage
            "events" -> PopularDestination.Events
            "sports" -> PopularDestination.Sports
            "tournaments" -> PopularDestination.Tournaments
            "page" -> PopularDestination.Page
            "outrightSports" -> PopularDestination.OutrightSports
            else -> PopularDestination.Unknown
        }
    }

    /**
     * Returns null for an empty or unrecognised path, so that resolveType falls back to the type
     * string.
     */
    private fun resolveTypeByPath(apiItem: PopularsApiItem): PopularDestination? {
        val path = apiItem.url.orEmpty()

        if (path.isEmpty()) return null
        return when {
            // Both the root path and /home map to Home.
            path == "/" || path == "/home" -> PopularDestination.Home
            path == "/live" -> PopularDestination.Live
            path == "/next24hCoupon" -> PopularDestination.Next24hCoupon
            path == "/calendar" -> PopularDestination.Calendar
            path == "/virtuals" -> PopularDestination.Virtuals
            path == "/virtuals/football" -> PopularDestination.VirtualsFootball
            path == "/virtuals/basketball" -> PopularDestination.VirtualsBasketball
            path == "/virtuals/matchday" -> PopularDestination.VirtualsMatchday
            path == "/virtuals/racing" -> PopularDestination.VirtualsRacing
            path == "/scan" -> PopularDestination.Scan
            path == "/tipsters" -> PopularDestination.Tipsters
            path == "/homeNext24hCoupon" -> PopularDestination.HomeNext24hCoupon
            path == "/homeTopLive" -> PopularDestination.HomeTopLive
            path == "/missions" -> PopularDestination.Missions
            // This is a substring match, so a path such as "/sport/1/tournament/9" lands here
            // before the /sport prefix check below.
            path.contains("/tournament") -> PopularDestination.Tournaments
            path.startsWith("/sport") -> PopularDestination.Sports
            path == "/outrightSports" -> PopularDestination.OutrightSports
            else -> null
        }
    }

    /**
     * A null item produces a default-constructed PopularsModel instead of a mapped one.
     */
    fun toModel(
        apiItem: PopularsApiItem?,
    ): PopularsModel = apiItem?.let {
        PopularsModel(
            categoryId = it.categoryId.orEmpty(),
            categoryName = it.categoryName.orEmpty(),
            id = it.id.orEmpty(),
            img = it.img.orEmpty(),
            name = it.name.orEmpty(),
            priority = it.priority ?: 0,
            sportId = it.sportId.orEmpty(),
            sportName = it.sportName.orEmpty(),
            sportRefRecordId = it.sportRefRecordId.orEmpty(),
            title = it.title.orEmpty(),
            tournamentRefRecordId = it.tournamentRefRecordId.orEmpty(),
            tournamentId = it.tournamentId.orEmpty(),
            type = it.type.orEmpty(),
            url = it.url.orEmpty(),
            marketId = it.marketId.orEmpty(),
            eventId = it.eventId.orEmpty(),
            deepLink = resolveType(it)
        )
    } ?: PopularsModel()

    /**
     * Each element goes through toModel, so the output has one model per input item. A null list
     * yields an empty list.
     */
    fun toModels(
        popularsApiResponse: List<PopularsApiItem>?
    ): List<PopularsModel> = popularsApiResponse?.map {
        toModel(it)
    }.orEmpty()
}
