/*
 * Converts a FilePath to its string form and passes it to FileSourceFactory.fromFilePath.
 */
package unnamed

internal fun toUri(path: FilePath): OtpRetryController =
    FileSourceFactory.fromFilePath(path.toPath().toString())
