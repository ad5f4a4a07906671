/*
 * Loads one game's draws for a single day, page by page, and maps each fetched batch to UI items.
 * The refreshing callback is set to true before each fetch and to false after it.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState

class DrawsByDatePagingSource(
    private val gameId: String,
    private val date: String,
    private val drawsByDateRangeUseCase: DrawsByDateRangeUseCase,
    private val drawsUiMapper: DrawsUiMapper,
    private val refreshing: (Boolean) -> Unit
) : PagingSource<Int, DrawUiItem>() {

    companion object {
        private const val PAGE_SIZE = 100
    }

    /**
     * With no refresh key, a refresh starts again from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, DrawUiItem>): Int? = null

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, DrawUiItem> {
        val page = params.key ?: 0
        refreshing.invoke(true)
        val response = drawsUiMapper.toDrawItems(
            drawsByDateRangeUseCase.fetchDraws(
                gameId = gameId,
                fromDate = date,
                toDate = date,
                limit = PAGE_SIZE, pageNo = page

            )
        )
        refreshing.invoke(false)
        // Page 0 has no previous key, and an empty page ends paging. For example, a non-empty page
        // 2 gives prevKey 1 and nextKey 3.
        return LoadResult.Page(
            response,
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (response.isEmpty()) null else page + 1
        )
    }
}
