/*
 * Loads big-winnability items page by page, ten at a time, through the use case and then the UI
 * mapper, starting from page 1 when no key is given. The loadingUI callback is switched on only
 * for the first page and switched off after each completed load.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

class BigWinnabilityItemsPagingSource(
    private val bigWinnabilityItemsUiMapper: BigWinnabilityItemsUiMapper,
    private val getBigWinnabilityItemsUseCase: GetBigWinnabilityItemsUseCase,
    private val loadingUI: (Boolean) -> Unit
) : PagingSource<Int, BigWinnabilityItem>() {

    companion object {
        private const val PAGE_SIZE = 10
    }

    /**
     * Returning null gives Paging no anchor page, and load treats a null key as page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BigWinnabilityItem>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BigWinnabilityItem> {
        val currentPageNumber = params.key ?: 1
        if (currentPageNumber == 1) {
            loadingUI(true)
        }
        val response = getBigWinnabilityItemsUseCase(PAGE_SIZE, currentPageNumber)
        val mappedResult = bigWinnabilityItemsUiMapper.mapResponse(response)
        loadingUI(false)
        // The mapper's first value acts as the last page number: if it is 3, page 2 gives nextKey
        // 3 and page 3 gives null.
        return LoadResult.Page(
            data = mappedResult.second,
            prevKey = if (currentPageNumber == 1) null else currentPageNumber - 1,
            nextKey = if (currentPageNumber < mappedResult.first) currentPageNumber + 1 else null
        )
    }
}
