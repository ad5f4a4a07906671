/*
 * Loads favorite users for an id through fetchArticles; a null result, or any Exception, which is
 * logged under the class name tag, yields an empty list.
 */
package unnamed

import timber.log.Timber

class GetFavoriteUsersByNewsUseCase(
    private val repository: RemoteDataSource,
) {
    suspend operator fun invoke(id: String): List<TipsterFavoriteUser> =
        try {
            repository.fetchArticles(id) ?: emptyList()
        } catch (e: java.lang.Exception) {
            Timber.tag(GetFavoriteUsersByNewsUseCase::class.simpleName.toString()).e(e)
            emptyList()
        }
}
