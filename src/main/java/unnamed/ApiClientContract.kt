package unnamed

/** What ApiClient offers its callers; none of them calls a member yet. */
interface ApiClientContract
