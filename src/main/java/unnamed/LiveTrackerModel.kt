package unnamed

/**
 * The live match tracker's page (TrackerPageBuilder) and the view it shows; the tracker's web view
 * loads the page again only when the view changes. An empty page (no tab selected) loads nothing.
 */
data class LiveTrackerModel(
    val html: String = "",
    val state: ViewMode? = null,
)
