/*
 * Schema migration from version 8 to 9 adding run_in_foreground, with existing rows defaulting to
 * 0.
 */
package unnamed

internal object WorkSpecForegroundMigration : Migration(8, 9) {
    override fun migrate2(db: SqlStatement) {
        db.execSQL(SQL)
    }

    private const val SQL =
        "ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0"
}
