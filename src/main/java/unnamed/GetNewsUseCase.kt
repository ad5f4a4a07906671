/*
 * Reads the current language from the accessor, then fetches news for its code. A failure in
 * either step is logged and gives an empty list.
 */
package unnamed

import timber.log.Timber

class GetNewsUseCase(
    private val repository: NewsRepository,
    private val getLanguageUseCase: RepositoryAccessor
) {
    suspend operator fun invoke(): List<NewsItem> {
        return try {
            val language = getLanguageUseCase.repositoryObject
            repository.getNews(language.code)
        } catch (e: Exception) {
            Timber.tag(GetNewsUseCase::class.simpleName.toString())
                .e(e)
            emptyList()
        }
    }
}
