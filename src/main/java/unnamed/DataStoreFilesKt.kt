/*
 * Builds the path filesDir/datastore/<fileName> from the application context; nothing is created
 * on disk.
 */
package unnamed

import android.content.Context
import java.io.File

internal fun Context.dataStoreFile(fileName: String): File {
    return File(applicationContext.filesDir, "datastore/$fileName")
}
