/*
 * Creates the framework-backed SQLite open helper from a configuration, copying the context, name,
 * callback, no-backup-directory and data-loss-on-recovery options unchanged.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class FrameworkSQLiteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Each call builds a new helper, and nothing is cached between calls.
        return FrameworkSQLiteOpenHelper(
            context = configuration.context,
            name = configuration.name,
            callback = configuration.callback,
            useNoBackupDirectory = configuration.useNoBackupDirectory,
            allowDataLossOnRecovery = configuration.allowDataLossOnRecovery
        )
    }
}
