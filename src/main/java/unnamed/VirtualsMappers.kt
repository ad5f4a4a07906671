package unnamed

/**
 * The kind of events a virtuals section asks the content service for ([BettingApi.getVirtuals]'s sortsIncluded):
 * a sport's matches, or the matchday's league table event shown under its section.
 */
sealed class VirtualSectionType(private val sortCode: String) {
    fun key(): String = sortCode

    sealed class Regular(sortCode: String) : VirtualSectionType(sortCode) {
        data object Standard : Regular("MTCH")
    }

    sealed class Matchday(sortCode: String) : VirtualSectionType(sortCode) {
        data object Standard : Matchday("TNMT")
    }
}

/** The virtuals landing's chips: the landing's own ([label]) first, then a chip a virtual sport of the CMS, in its order. */
class VirtualDomainModelToChipModelMapper {
    fun map(virtuals: List<VirtualsModel>, label: String): List<ChipModel> =
        listOf(ChipModel(id = VIRTUALS_CHIP_ID, name = label)) +
            virtuals.sortedBy { it.displayOrder }.map { virtual ->
                ChipModel(id = virtual.code, sportId = virtual.imageSportId, name = virtual.title, order = virtual.displayOrder, isSportIcon = true)
            }

    companion object {
        const val VIRTUALS_CHIP_ID = "VIRTUALS"
    }
}

/** The virtuals landing's sections: one a virtual sport of the CMS, in its order, with its drill-down tags and events limit. */
class VirtualsItemMapper {
    fun mapToUiItems(virtuals: List<VirtualsModel>): List<SectionConfig> =
        virtuals.sortedBy { it.displayOrder }.map { virtual ->
            SectionConfig(
                sectionHeaderTitle = virtual.title,
                sectionHeaderResId = 0,
                tagIds = virtual.tagIds.mapNotNull { it.toIntOrNull() },
                virtualEventLimit = virtual.eventsLimit,
                sectionCode = virtual.code,
            )
        }

    /** The matchday page's one section (its round's events and goals), or none without a matchday in the CMS. */
    fun map(matchday: VirtualsModel?): SectionConfig? = matchday?.let { mapToUiItems(listOf(it)).first() }
}
