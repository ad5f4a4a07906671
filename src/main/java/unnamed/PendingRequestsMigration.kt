/*
 * Room migration that moves the schema from version 6 to 7 by adding the pending_requests table.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Migration from version 6 to 7.
 * Creates the pending_requests table.
 */
class PendingRequestsMigration : Migration(6, 7) {
    
    /**
     * IF NOT EXISTS keeps a rerun harmless; every column is NOT NULL.
     */
    override fun migrate(connection: SQLiteConnection) {
        // Create pending_requests table
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `pending_requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `path` TEXT NOT NULL, `body` TEXT NOT NULL, `method` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL)"
        )
    }
}
