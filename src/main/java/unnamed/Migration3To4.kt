/*
 * Room migration from schema 3 to 4 that runs two statements in order.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration3To4 : Migration(3, 4) {

    override fun migrate(connection: SQLiteConnection) {
        // Rows already in bets get NULL in the new is_favorite column.
        connection.execSQL("ALTER TABLE `bets` ADD COLUMN `is_favorite` INTEGER DEFAULT NULL")
        // IF NOT EXISTS keeps an existing table of this name as it is.
        connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `saved_eurojackpot_bets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT, `bet` TEXT, `date` INTEGER)"
        )
    }
}
