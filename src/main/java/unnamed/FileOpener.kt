/*
 * A contract that turns a file name into an SqlConnection through openFile.
 */
package unnamed

interface FileOpener {
    fun openFile(fileName: String): SqlConnection
}
