package unnamed

/**
 * The Eurojackpot lobby's quick plays (EurojackpotQuickPlaysUseCase) as its cards: the featured
 * ones apart from the rest, each once. Quick plays without an id are dropped.
 */
class QuickPlayGrouper {
    fun groupQuickPlays(quickPlays: List<EurojackpotQuickPlay>): QuickPlayGroups {
        val items = quickPlays.mapNotNull { quickPlay ->
            quickPlay.id?.let { id ->
                quickPlay.featured to LotteryItem(
                    id = id,
                    imageUrl = quickPlay.image.orEmpty(),
                    name = quickPlay.buttonText.orEmpty(),
                    description = quickPlay.description.orEmpty(),
                    consecutiveDraws = quickPlay.drawsCount ?: 1,
                    columns = quickPlay.areas.orEmpty(),
                )
            }
        }.distinctBy { it.second.id }
        return QuickPlayGroups(
            featuredQuickPlays = items.filter { it.first == 1 }.map { it.second },
            restQuickPlays = items.filter { it.first != 1 }.map { it.second },
        )
    }
}
