/*
 * Serves scanned tickets to Paging 3: page numbers become offsets, results are mapped to UI items,
 * and each non-empty page goes to a cache callback.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState

class ScannedTicketsPagingSource(
    private val getScannedTicketsUseCase: ScannedTicketsUseCase,
    private val scannedTicketsUIMapper: TicketUiMapper,
    private val cacheTicketsCallback: (List<SavedTicketUiItem>) -> Unit
) : PagingSource<Int, SavedTicketUiItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SavedTicketUiItem> {
        val pageNumber = params.key ?: 0
        val pageSize = 20

        // Page 3 with a size of 20 fetches from offset 60.
        val domainData = getScannedTicketsUseCase(pageSize, pageNumber * pageSize)
        val mappedData = scannedTicketsUIMapper.toUiTickets(domainData)

        if (mappedData.isNotEmpty()) {
            cacheTicketsCallback(mappedData)
        }

        // Only an empty page ends paging, so a short final page still triggers one more load.
        return LoadResult.Page(
            data = mappedData,
            prevKey = if (pageNumber == 0) null else pageNumber - 1,
            nextKey = if (mappedData.isEmpty()) null else pageNumber + 1
        )
    }

    override fun getRefreshKey(state: PagingState<Int, SavedTicketUiItem>): Int? {
        // Returning null makes every refresh restart from page 0.
        return null
    }
}
