/*
 * Converts CMS banner responses into typed VirtualsBanner values for display. The item's type
 * string picks the subtype, and each subtype copies only the fields it uses. Null items, items
 * with a null or blank image, and items whose type matches no known string are all dropped. The
 * surviving items keep their input order, so any sorting by priority or index has to happen after
 * mapping.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.VirtualBannerItemApiResponse

/**
 * Has no state, so one instance can map any number of lists.
 */
class BannerItemMapper {

    /**
     * Returns an empty list for a null input. Otherwise it returns one banner for each item that
     * passes the image filter and has a recognised type, so the result can be shorter than the
     * input but never longer.
     */
    fun mapBanners(items: List<VirtualBannerItemApiResponse?>?): List<VirtualsBanner> {
        // A null list is treated the same as an empty one rather than as an error.
        items ?: return emptyList()
        // mapNotNull drops each null returned from the lambda, both from the image check and from
        // the else branch.
        return items.mapNotNull { item ->
            // Items without an image are skipped
            if (item == null || item.img.isNullOrBlank()) return@mapNotNull null
            // Matching is exact and case-sensitive: "Sports" or "sports " falls to else and the
            // item disappears without any error. The "page" branch ignores item.link and always
            // sets the fixed URL, while every other branch forwards the item's own link. Only the
            // events, sports, tournaments and three virtual-game branches carry the id, and only
            // the events, sports and tournaments branches carry sport, tournament or category
            // fields.
            when (item.type) {
                "externalPage" -> VirtualsBanner.ExternalPage(
                    priority = item.priority,
                    active = item.active,
                    publish = item.publish,
                    unpublish = item.unpublish,
                    img = item.img ?: "",
                    link = item.link,
                    index = item.index
                )
                "events" -> VirtualsBanner.Events(
                    id = item.id,
                    name = item.name,
                    categoryId = item.categoryId,
                    categoryName = item.categoryName,
                    categoryRefRecordId = item.categoryRefRecordId,
                    tournamentId = item.tournamentId,
                    tournamentName = item.tournamentName,
                    tournamentRefRecordId = item.tournamentRefRecordId,
                    sportId = item.sportId,
                    sportName = item.sportName,
                    sportRefRecordId = item.sportRefRecordId,
                    priority = item.priority,
                    active = item.active,
                    publish = item.publish,
                    unpublish = item.unpublish,
                    img = item.img ?: "",
                    link = item.link,
                    index = item.index
                )

                "sports" -> VirtualsBanner.Sports(
                    id = item.id,
                    sportId = item.sportId,
                    sportName = item.sportName,
                    sportRefRecordId = item.sportRefRecordId,
                    priority = item.priority,
                    active = item.active,
                    publish = item.publish,
                    unpublish = item.unpublish,
                    img = item.img ?: "",
                    link = item.link,
                    index = item.index
                )

                "tournaments" -> VirtualsBanner.Tournaments(
                    id = item.id,
                    tournamentId = item.tournamentId,
                    tournamentName = item.tournamentName,
                    tournamentRefRecordId = item.tournamentRefRecordId,
                    sportId = item.sportId,
                    sportName = item.sportName,
                    sportRefRecordId = item.sportRefRecordId,
                    priority = item.priority,
                    active = item.active,
                    publish = item.publish,
                    unpublish = item.unpublish,
                    img = item.img ?: "",
                    link = item.link,
                    index = item.index
                )

                "page" -> VirtualsBanner.Page(
                    priority = item.priority,
                    active = item.active,
                    publish = item.publish,
                    unpublish = item.unpublish,
                    img = item.img ?: "",
                    link = "https://www.lottery.example/en/",
                    index = item.index
                )

                "empty" -> VirtualsBanner.Empty(
                    priority = item.priority,
                    active = item.active,
                    publish = item.publish,
                    unpublish = item.unpublish,
                    img = item.img ?: "",
                    link = item.link,
                    index = item.index
                )

                "virtualFootball" -> VirtualsBanner.VirtualGame.VirtualFootball(
                    id = item.id,
                    priority = item.priority,
                    active = item.active,
                    publish = item.publish,
                    unpublish = item.unpublish,
                    img = item.img ?: "",
                    link = item.link,
                    index = item.index
                )

                "matchday" -> VirtualsBanner.VirtualGame.Matchday(
                    id = item.id,
                    priority = item.priority,
                    active = item.active,
                    publish = item.publish,
                    unpublish = item.unpublish,
                    img = item.img ?: "",
                    link = item.link,
                    index = item.index
                )

                "virtualBasketball" -> VirtualsBanner.VirtualGame.VirtualBasketball(
                    id = item.id,
                    priority = item.priority,
                    active = item.active,
                    publish = item.publish,
                    unpublish = item.unpublish,
                    img = item.img ?: "",
                    link = item.link,
                    index = item.index
                )

                else -> null
            }
        }
    }

    companion object

}
