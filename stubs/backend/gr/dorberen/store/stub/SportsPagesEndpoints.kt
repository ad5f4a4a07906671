package gr.dorberen.store.stub

/**
 * The sportsbook CMS's pages (unnamed/CmsApiService.kt's v1/page/{pageSlug}, under
 * api.sportsbook.example/cms-os): the HTML body of each page it holds, in the language asked when it
 * has that version, else in its first; a page it does not hold is not found.
 */
object SportsPagesEndpoints {
    private const val CMS = "api.sportsbook.example/cms-os"

    /** The pages by slug, each by language. */
    val pages = mapOf(
        "terms" to mapOf(
            "en" to "<h1>Terms and conditions</h1><p>Bets are accepted in store only, from players aged 21 or over.</p>",
            "el" to "<h1>Όροι και προϋποθέσεις</h1><p>Στοιχήματα μόνο στο κατάστημα, από παίκτες 21 ετών και άνω.</p>",
        ),
        "responsible-gaming" to mapOf(
            "en" to "<h1>Responsible gaming</h1><p>Set your limits before you play.</p>",
        ),
    )

    fun install(b: Backend) {
        b.route("GET", "$CMS/v1/page/{pageSlug}") { call ->
            val versions = pages[call.path.substringAfterLast("/")]
            when (versions) {
                null -> b.error(404, "PAGE_NOT_FOUND", "No such page")
                else -> b.ok(mapOf("content" to (versions[call.query["language"]] ?: versions.values.first())))
            }
        }
    }
}
