package unnamed

/**
 * A mission's draws as its progress shows them (MissionRewardMapper.buildDraws): whether they are consecutive, shown,
 * their count and whether they are taken, the title and the draw numbers.
 */
data class DrawInfo2(
    val isConsecutive: Boolean = false,
    val completed: Boolean = false,
    val drawsCount: Int = 0,
    val achieved: Boolean = false,
    val titleResId: Int = R.string.mission_draws_title,
    val drawOptions: List<DrawOptionModel> = emptyList(),
)

/** One draw number of a mission, highlighted once played. */
data class DrawOptionModel(val label: String, val highlighted: Boolean)
