/*
 * A Repository implementation holding a LedgerDataSource and CoroutineDispatchers, with no members
 * of its own.
 */
package unnamed

internal class DataSourceRepository(
    private val dataSource: LedgerDataSource,
    private val dispatchers: CoroutineDispatchers,
) : Repository
