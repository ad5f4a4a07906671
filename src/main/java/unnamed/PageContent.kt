package unnamed

/** A static CMS page's content (HTML), as its screen shows it. */
data class PageContent(val content: String)
