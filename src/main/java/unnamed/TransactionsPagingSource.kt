/*
 * Pages transactions ten at a time from page 1 and groups each fetched page by date through the
 * mapper; loadingUI turns on only for page 1 and off once a page is fetched.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

class TransactionsPagingSource(
    private val transactionsUiMapper: WalletTransactionMapper,
    private val getTransactionsUseCase: GetTransactionsUseCase,
    private val loadingUI: (loading: Boolean) -> Unit
) : PagingSource<Int, TransactionItem>() {
    companion object {}

    /**
     * A null refresh key makes load fall back to page 1, so a refresh always restarts from the
     * start.
     */
    override fun getRefreshKey(state: PagingState<Int, TransactionItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionItem> {
        val page = params.key ?: 1
        if (page == 1)
            loadingUI(true)
        val response = getTransactionsUseCase(10, page)
        val pageWithTotalSize = transactionsUiMapper.groupTransactionsByDate(response)
        loadingUI(false)

        return LoadResult.Page(
            data = pageWithTotalSize.second,
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (page < pageWithTotalSize.first) page + 1 else null
        )
    }
}
