package unnamed

/**
 * The sportsbook ledger's data source, which RepositoryProvider.provideLedgerRepository hands to
 * DataSourceRepository; nothing calls a member of it.
 */
interface LedgerDataSource
