/*
 * Drops all SQLite triggers whose names start with the room_fts_content_sync_ prefix.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

object FtsTriggerCleaner {
    fun dropFtsSyncTriggers(connection: SQLiteConnection) {
        val triggers = mutableListOf<String>()

        // Names are gathered and the query closed before any DROP runs, so the schema is not
        // altered while the statement is still being stepped.
        connection.prepare(
            "SELECT name FROM sqlite_master WHERE type = 'trigger'"
        ).use { stmt ->
            while (stmt.step()) {
                triggers += stmt.getText(0)
            }
        }

        for (trigger in triggers) {
            if (trigger.startsWith("room_fts_content_sync_")) {
                connection.execSQL("DROP TRIGGER IF EXISTS $trigger")
            }
        }
    }
}
