package unnamed

/** The kind of runner whose icon a racing row shows. */
enum class RunnerIconType {
    MARBLE,
}

/** The icon of the runner with [number], or null for a runner without a number (0). */
fun runnerIconResource(number: Int, type: RunnerIconType): Int? = when (type) {
    RunnerIconType.MARBLE -> if (number > 0) R.drawable.ic_marble_runner else null
}

/** The title of a race type's runners' column. */
fun raceTypeTitleRes(raceType: GameVariant): Int = when (raceType) {
    GameVariant.GREYHOUND -> R.string.race_type_greyhound
    GameVariant.MARBLE -> R.string.race_type_marble
}

/** The icon of a race's runner with [number], by the race's type, or null for a runner without a number (0). */
fun resolveNumber(number: Int, gameVariant: GameVariant): Int? = when (gameVariant) {
    GameVariant.GREYHOUND -> if (number > 0) R.drawable.ic_greyhound_runner else null
    GameVariant.MARBLE -> runnerIconResource(number, RunnerIconType.MARBLE)
}
