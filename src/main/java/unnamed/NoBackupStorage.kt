/*
 * Returns the Context's noBackupFilesDir, callable statically from Java through JvmStatic.
 */
package unnamed

import android.content.Context
import java.io.File

object NoBackupStorage {
    @JvmStatic
    fun getNoBackupDir(context: Context): File = context.noBackupFilesDir
}
