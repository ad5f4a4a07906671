package gr.dorberen.store.stub

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The stand-in's endpoints of the lobby view model beyond the set-up: the news host's most recent
 * articles (unnamed/NewsApi.kt under news.example), in the language asked for. [news] holds the
 * articles, so a test can change them.
 */
object LobbyVmEndpoints {
    private const val NEWS = "news.example"

    val news = CopyOnWriteArrayList(listOf(article("1", "Draw results of the week", "draw-results")))

    fun article(id: String, title: String, urlTitle: String): Map<String, Any?> = mapOf(
        "articleId" to id, "title" to title, "shortTitle" to title, "urlTitle" to urlTitle,
        "mobile" to true, "featured" to true, "tags" to listOf("lobby"), "publishDate" to "2026-01-01",
    )

    fun install(b: Backend) {
        b.route("GET", "$NEWS/mostRecentMobileApp") { call ->
            val language = call.query["language"] ?: "en"
            val items = news.map { it + ("locale" to language) }
            b.ok(mapOf("data" to mapOf(
                "post" to mapOf("firstPage" to true, "lastPage" to true, "items" to items, "itemsTotalCount" to items.size),
                "totalCount" to items.size.toString(),
            )))
        }
    }
}
