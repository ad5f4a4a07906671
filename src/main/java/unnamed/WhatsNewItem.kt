package unnamed

/**
 * A mission offered in the what's-new popup: [route] is opened on its button; a [navigationOnly]
 * item (an info trigger) only opens it, otherwise the mission is unlocked first. The card shows
 * [title], [imageUrl] and the description of [details]; the button shows [buttonText] (or
 * [buttonTextRes]) unless [action] is empty.
 */
data class WhatsNewItem(
    val missionId: String,
    val navigationOnly: Boolean,
    val route: String,
    val refreshAfterUnlock: Boolean,
    val title: String = "",
    val imageUrl: String = "",
    val details: EnrichedMissionItem = EnrichedMissionItem(false, null, null, 0f, null, 0f),
    val action: String = route,
    val buttonText: String = "",
    val buttonTextRes: Int = R.string.takeMeThere,
    val showCaption: Boolean? = null,
    val caption: String = "",
)

/** What a what's-new description's placeholders stand for: the mission's games, its reward's game and both values. */
data class EnrichedWhatsNewItem(
    val isByGame: Boolean,
    val description: String?,
    val missionGame: String,
    val rewardGame: String,
    val missionValue: Float?,
    val rewardValue: Float?,
)
