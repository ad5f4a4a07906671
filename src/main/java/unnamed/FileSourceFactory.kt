/*
 * Wraps the given file path in a FilePathSource and returns it as an OtpRetryController.
 */
package unnamed

fun fromFilePath(filePath: String): OtpRetryController {
    return FilePathSource(filePath)
}
