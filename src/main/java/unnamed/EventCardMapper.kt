package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Turns each event, in order, into a chip that keeps its id, sportId and name. The icon URL comes
 * from the menu manager by sportId, the chip is always marked as a sport icon, and the list is
 * returned immutable.
 */
class EventCardMapper {

    fun mapToCards(events: List<EventUiModel>, azMenuModelManager: AzMenuModelManager): ImmutableList<ChipModel> {
        return events.map { event ->
            ChipModel(
                id = event.id,
                sportId = event.sportId,
                name = event.name,
                iconUrl = azMenuModelManager.getChipImageUrl(event.sportId),
                isSportIcon = true,
            )
        }.toImmutableList()
    }
}
