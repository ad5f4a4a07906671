package unnamed

/** The status tag of a mission card (MissionStatusTag); SPECIAL_OFFER is shown beside it for an offer. */
enum class MissionStatus(val label: Int) {
    ACTIVE(R.string.mission_status_active),
    LOCKED(R.string.mission_status_locked),
    COMPLETED(R.string.mission_status_completed),
    CLAIMED(R.string.mission_status_claimed),
    FAILED(R.string.mission_status_failed),
    SPECIAL_OFFER(R.string.mission_status_special_offer),
}
