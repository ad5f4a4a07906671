package unnamed

/**
 * Adds the `out_of_quota_policy` column to the `workspec` table, defaulting to 0.
 */
object OutOfQuotaPolicyMigration11To12 : Migration(11, 12) {
    /**
     * The default fills existing rows, which NOT NULL would otherwise reject.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
