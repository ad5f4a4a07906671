package unnamed

/** The sportsbook ledger's repository, as DataSourceRepository implements it; it declares no member. */
interface Repository
