package unnamed

/**
 * What a mission card's button asks of the screen that lists it (MissionsViewModel): unlock the mission, or show the
 * member's rewards.
 */
interface MissionClickHandler {
    fun onUnlockMissionClicked(mission: ComponentStyle)

    fun onShowRewardsButtonClicked()
}
