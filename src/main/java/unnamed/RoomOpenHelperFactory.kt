/*
 * Opens a connection on the helper's writable database; fileName is ignored, so every call uses
 * the same database.
 */
package unnamed

class RoomOpenHelperFactory(private val openHelper: DatabaseOpenHelper) : FileOpener {
    override fun openFile(fileName: String): DatabaseConnection {
        return DatabaseConnection(openHelper.openWritableDatabase())
    }

    fun getOpenHelper(): DatabaseOpenHelper {
        return openHelper
    }
}
