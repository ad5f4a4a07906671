package unnamed

/** Whether the player receives any communication group; null while the player's preferences are not known. */
class CheckCommunicationGroupsEnabledUseCase(private val playerInfoBroadcast: PlayerInfoBroadcast) {
    operator fun invoke(): Boolean? =
        playerInfoBroadcast.getCommunicationPrefs().takeIf { it.isNotEmpty() }?.any { it.selected == true }
}
