package unnamed

/**
 * No members are declared here; it only holds dataSource and dispatchers.
 */
internal class DataSourceRepository(
    private val dataSource: DataSource,
    private val dispatchers: CoroutineDispatchers,
) : Repository
