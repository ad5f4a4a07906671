package unnamed

/**
 * The congratulation line of a completed mission (MissionCongratsItem): its [text], whether the won icon shows, and
 * the reward game ([icon], a string resource) that replaces [REWARD_GAME] in it.
 */
class MissionBadge(
    val text: StringResTextBuilder,
    private val showIcon: Boolean = true,
    val icon: Int? = null,
) {
    fun hasIcon(): Boolean = showIcon
}

/** The code's other name for a mission's badge. */
typealias MissionCongrats = MissionBadge
