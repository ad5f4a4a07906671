package unnamed

internal class GetFavoriteUsersByNewsUseCase(
    private val repository: RemoteDataSource,
) {
    /**
     * Any Exception is logged and becomes an empty list, indistinguishable from no users.
     */
    suspend operator fun invoke(id: String): List<TipsterFavoriteUser> =
        try {
            repository.fetchArticles(id)
        } catch (e: java.lang.Exception) {
            LogFactory.getLogger(GetFavoriteUsersByNewsUseCase::class.simpleName.toString()).error(e)
            emptyList()
        }
}
