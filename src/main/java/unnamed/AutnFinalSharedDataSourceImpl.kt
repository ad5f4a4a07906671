package unnamed

/** The shared data source that AutnFinalSharedDataSource exposes; no caller reads a member of it yet. */
class AutnFinalSharedDataSourceImpl
