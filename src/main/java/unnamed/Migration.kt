package unnamed

abstract class Migration(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int
) {
    /**
     * Should run the necessary migrations.
     *
     * @param connection The SQLite connection.
     */
    open fun migrate(connection: SqlConnection) {
        // Only a DriverConnection can fall back to migrate(SqlStatement). Any other connection
        // throws unless this overload is overridden.
        if (connection is DriverConnection) {
            migrate(connection.supportDb)
        } else {
            throw MissingImplementationError(
                "Migration functionality with a provided SQLiteDriver requires overriding the " +
                        "migrate(SQLiteConnection) function."
            )
        }
    }

    /**
     * Should run the necessary migrations.
     *
     * @param db The database instance
     */
    open fun migrate(db: SqlStatement) {
        // Subclasses must override at least one overload; this default always throws.
        throw MissingImplementationError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver)" +
                    " requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }
}
