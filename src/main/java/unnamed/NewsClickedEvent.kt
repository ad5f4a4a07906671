/*
 * Analytics event recording a news item click, with its id as a parameter.
 */
package unnamed

class NewsClickedEvent(newsId: String) :
    AnalyticsEvent(
        eventKey = "NEWS_CLICKED_ITEM",
        params = mapOf("NEWS_ID" to newsId)
    )
