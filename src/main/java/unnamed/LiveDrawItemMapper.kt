package unnamed

/**
 * Shows a resulted draw at once: each ball whose number one of the draw's steps hops to is drawn,
 * a bonus step's ball is the bonus; the others are not drawn.
 */
class LiveDrawItemMapper {
    fun map(steps: List<LiveDrawItem>, items: List<LiveDrawNumberItem>): List<LiveDrawNumberItem> = items.onEach { item ->
        val step = steps.lastOrNull { it.number == item.number }
        item.isWinningDirectly.value = step != null
        item.isBonus = step?.showBonus == true
    }
}
