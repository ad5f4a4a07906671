package gr.dorberen.store.ui.lobby.news.model

/** A news page to open in the web view: its title and its URL, a format when [urlArg] is given. */
data class NewsNavigationUiItem(
    val titleRes: Int,
    val urlRes: Int,
    val urlArg: String?,
)
