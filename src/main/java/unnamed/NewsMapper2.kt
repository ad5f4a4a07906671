/*
 * Maps news items to UI items and defaults missing text to empty strings. The main category and
 * the subcategories are flattened into one tag list, with the main category first.
 */
package unnamed

class NewsUiMapper {

    companion object {
        private const val BASE_URL = "https://news.example"
    }

    private fun mapCategories(
        categories: List<NewsCategory?>?,
    ): List<NewsTag> {
        // A null entry in the list still produces a tag, with empty strings for its text fields.
        return categories?.map {
            NewsTag(
                categoryName = it?.name.orEmpty(),
                colorHex = "#${it?.color}".toIntColor(),
                icon = it?.icon.orEmpty(),
                slug = it?.description.orEmpty()
            )
        }.orEmpty()
    }

    fun mapNews(
        opapNews: List<NewsItem>?,
    ): List<NewsUiItem> {
        return opapNews?.map {
            NewsUiItem(
                articleId = it.articleId.orEmpty(),
                publishDate = it.publishDate.orEmpty(),
                shortTitle = it.shortTitle.orEmpty(),
                subCategories = mapCategories(
                    categories = listOfNotNull(it.category)
                ) + mapCategories(
                    categories = it.subCategories
                ),
                url = BASE_URL + it.mainMedia?.url.orEmpty()
            )
        }.orEmpty()
    }
}
