package unnamed

/** The race meeting a virtual racing event belongs to (EventUiModel.meetingData). */
data class TrackerModel(
    val id: String = "",
    val name: String = "",
    val number: Int = 0,
)
