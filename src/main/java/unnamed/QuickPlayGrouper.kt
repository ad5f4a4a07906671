package unnamed

class QuickPlayGrouper {

    /**
     * Groups and converts a list of [QuickPlay] into LotteryItems grouped by type.
     */
    fun groupQuickPlays(quickPlays: List<QuickPlay>): QuickPlayGroups {
        // Only type 1 goes to groupOne and type 0 to groupTwo; other types are dropped. distinctBy
        // keeps the first item per order, so orders [1, 1, 2] give two items.
        val groupOne = quickPlays
            .filter { it.type == 1 }
            .toQuickPlayItems()
            .distinctBy { it.type }

        val groupTwo = quickPlays
            .filter { it.type == 0 }
            .toQuickPlayItems()
            .distinctBy { it.type }

        return QuickPlayGroups(
            groupOne = groupOne,
            groupTwo = groupTwo
        )
    }

    /**
     * Converts a list of [QuickPlay] into a list of [LotteryItem].
     * Items without an id are dropped; other nullable fields get default values.
     */
    private fun List<QuickPlay>.toQuickPlayItems(): List<LotteryItem> {
        // Items without an id are dropped.
        return this.mapNotNull { quickPlay ->
            quickPlay.id?.let { id ->
                LotteryItem(
                    id = id,
                    imagePath = "https://loyalty.example${quickPlay.path}",
                    eventName = quickPlay.description ?: "",
                    eventType = quickPlay.name ?: "",
                    type = quickPlay.order ?: 1,
                    legs = quickPlay.legs ?: emptyList()
                )
            }
        }
    }
}
