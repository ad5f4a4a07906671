package unnamed

/**
 * A mission offered in the what's-new popup: [route] is opened on its button; a [navigationOnly]
 * item (an info trigger) only opens it, otherwise the mission is unlocked first.
 */
data class WhatsNewItem(
    val missionId: String,
    val navigationOnly: Boolean,
    val route: String,
    val refreshAfterUnlock: Boolean,
)
