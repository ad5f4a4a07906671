package unnamed

/** The header's current ball of a live draw step: its number, and the bonus mark when it is the bonus. */
class LiveDrawStepUiMapper {
    fun map(step: LiveDrawItem): Pair<String, String> = Pair(step.number.toString(), if (step.showBonus) " BONUS" else "")
}
