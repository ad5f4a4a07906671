/*
 * Room migration from version 4 to 5 that only creates the missions_instore table; IF NOT EXISTS
 * avoids failure when the table already exists.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MissionsInstoreMigration : Migration(4, 5) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `missions_instore` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mission_id` TEXT NOT NULL, `end_date` INTEGER, `today_date` INTEGER, `type` TEXT)"
        )
    }
}
