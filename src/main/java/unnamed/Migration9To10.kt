/*
 * Moves the database from version 9 to 10: creates the Preference table if absent, keyed by text
 * with a nullable integer value, then runs LegacyMigrations and ExtraMigrations in that order.
 */
package unnamed

import android.content.Context

class Migration9To10(
    private val context: Context
) : Migration(9, 10) {
    override fun migrate(db: SqlStatement) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `Preference` (" +
                    "`key` TEXT NOT NULL, " +
                    "`long_value` INTEGER, " +
                    "PRIMARY KEY(`key`)" +
                    ")"
        )

        LegacyMigrations.migrate(context, db)
        ExtraMigrations.migrate(context, db)
    }
}
