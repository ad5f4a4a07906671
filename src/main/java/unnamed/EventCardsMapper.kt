/*
 * Turns the CMS event-card answers into sorted cards plus a list of their ids.
 */
package unnamed

import gr.dorberen.network_service.model.cms_models.EventCardsApiResponse

/** The CMS's active event cards, in their priority's order, and the events they name. */
class EventCardsMapper {
    fun map(cards: List<EventCardsApiResponse>): EventCardModel {
        // active != false keeps cards with a null flag. A missing priority sorts after all the
        // others, yet the card is stored with priority 0. For example, priorities [null, 2] give
        // [2, then 0]. The sort is stable, so ties keep their input order.
        val items = cards.filter { it.active != false }.sortedBy { it.priority ?: Int.MAX_VALUE }.map { card ->
            EventCardItem(
                id = card.id.orEmpty(),
                sportId = card.sportId.orEmpty(),
                type = card.type.orEmpty(),
                img = card.img.orEmpty(),
                imgLive = card.imgLive.orEmpty(),
                link = card.link.orEmpty(),
                priority = card.priority ?: 0,
                offeredInPlay = card.offeredInPlay ?: false,
                offeredPregame = card.offeredPregame ?: false,
            )
        }
        // Ids that were null, now empty strings, are left out of cardIds but still appear in
        // cards.
        return EventCardModel(cards = items, cardIds = items.map { it.id }.filter { it.isNotEmpty() })
    }
}
