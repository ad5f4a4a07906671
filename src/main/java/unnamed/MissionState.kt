package unnamed

/** A mission's time state, which its timer shows (MissionMapper). */
enum class MissionState {
    ACTIVE,
    ENDING_SOON,
    INACTIVE,
    FAILED,
}
