package gr.dorberen.store.stub

/**
 * The sportsbook CMS's footer (unnamed/CmsApiService.kt's v1/footer, under api.sportsbook.example/cms-os), in the
 * language asked: its links, one a page that [SportsPagesEndpoints] holds (titled by the page's heading in that
 * language, else its first), under the "useful-links" category, and the support line under "support"; the
 * licence of the current year; the sponsors', regulators' and payment providers' logos; the social links.
 */
object FooterEndpoints {
    private const val CMS = "api.sportsbook.example/cms-os"

    fun install(b: Backend) {
        b.route("GET", "$CMS/v1/footer") { call ->
            val language = call.query["language"].orEmpty()
            val pages = SportsPagesEndpoints.pages.map { (slug, versions) ->
                val html = versions[language] ?: versions.values.first()
                mapOf("external" to false, "footerLinkCategories" to "useful-links", "href" to "/page/$slug",
                    "title" to html.substringAfter("<h1>").substringBefore("</h1>"))
            }
            b.ok(mapOf(
                "title" to "Sportsbook",
                "languageActive" to true,
                "nav" to pages + mapOf("external" to true, "footerLinkCategories" to "support", "href" to "tel:1000", "title" to "Call 1000"),
                "license" to listOf(mapOf("title" to "Licensed operator", "src" to "/footer/license.png",
                    "content" to "Licensed by the gaming commission. Play responsibly.")),
                "logos" to listOf(mapOf("href" to "https://sponsor.example", "src" to "/footer/sponsor.png", "title" to "Sponsor")),
                "logos2" to listOf(mapOf("href" to "https://regulator.example", "src" to "/footer/regulator.png", "title" to "Regulator")),
                "paymentLinks" to listOf(mapOf("image" to "/footer/card.png", "title" to "Card")),
                "socialLinks" to listOf(mapOf("href" to "https://social.example", "src" to "/footer/social.png", "title" to "Social")),
            ))
        }
    }
}
