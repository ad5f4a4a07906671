package unnamed

/** The trackers screen's three actions. */
data class TrackersUiState(
    val rejectTrackersClicked: () -> Unit,
    val acceptTrackersClicked: () -> Unit,
    val manualAdjustTrackersClicked: () -> Unit,
)
