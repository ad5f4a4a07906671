/*
 * Holds a Room schema step that runs one CREATE TABLE statement during the upgrade.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Migration from version 1 to version 2, adding the `scanned_tickets` table.
 */
class ScannedTicketsMigration : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        // IF NOT EXISTS keeps this from failing if the table already exists. game and status may
        // be null, and date is stored as an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `scanned_tickets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `barcode` TEXT NOT NULL, `game` TEXT, `cost` REAL NOT NULL, `date` INTEGER NOT NULL, `status` TEXT)")
    }
}
