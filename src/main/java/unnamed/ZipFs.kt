/*
 * Opens the zip at zipPath as a file system by delegating to openZip, with this receiver passed as
 * the second argument.
 */
package unnamed

fun FileSystem.openZipFileSystem(zipPath: FilePath): FileSystem {
    return openZip(zipPath, this)
}
