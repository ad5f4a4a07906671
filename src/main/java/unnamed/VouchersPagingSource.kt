/*
 * Loads vouchers page by page with 1-based page numbers and groups each page by date for display.
 * The loading callback is turned on only before the first page and turned off after every page.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState

class VouchersPagingSource(
    private val vouchersUiMapper: WalletVoucherGrouper,
    private val getVouchersUseCase: GetVouchersUseCase,
    private val loadingUI: (isLoading: Boolean) -> Unit,
) : PagingSource<Int, VoucherItem>() {
    /**
     * Returning null makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, VoucherItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VoucherItem> {
        val pageIndex = params.key ?: PAGE_INDEX_FIRST

        if (pageIndex == PAGE_INDEX_FIRST){
            loadingUI(true)
        }
        // The grouper's result has two parts, the total page count and the items. A next page
        // exists while pageIndex is below pageCount, so page 3 of 3 ends paging.
        return getVouchersUseCase(pageSize = PAGE_SIZE, pageNumber = pageIndex).let {
            vouchersUiMapper.groupVouchersByDate(it)
        }.also {
            loadingUI(false)
        }.let { (pageCount, uiData) ->
            LoadResult.Page(
                data = uiData,
                prevKey = if (pageIndex == PAGE_INDEX_FIRST) null else pageIndex - 1,
                nextKey = if (pageIndex < pageCount) pageIndex + 1 else null
            )
        }
    }


    companion object{
        const val PAGE_SIZE=10
        private const val PAGE_INDEX_FIRST = 1
    }
}
