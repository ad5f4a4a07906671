/*
 * Room migration from schema 2 to 3 that only creates the saved_powerspin_bets table, skipping it
 * when the table already exists.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SavedPowerspinBetsMigration2To3 : Migration(2,3) {
    override fun migrate(connection: SQLiteConnection) =
        connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_powerspin_bets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT, `bet` TEXT, `date` INTEGER)")
}
