/*
 * A Room migration whose only step creates one table, leaving existing tables and data as they
 * are.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Migration from version 5 to version 6, adding the `saved_fireblaze_bets` table.
 */
class EurojackpotBetsMigration : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        // IF NOT EXISTS lets the step run where the table already exists. The id is
        // autoincremented, and date is stored as an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_fireblaze_bets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT, `bet` TEXT, `date` INTEGER)")
    }
}
