package unnamed

/**
 * Callback hooks that receive the database.
 */
interface DatabaseCallback {

    /**
     * Receives the database; does nothing by default.
     *
     * @param db The database.
     */
    fun onCreate(db: SqlStatement) {}
}
