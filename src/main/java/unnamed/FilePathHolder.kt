/*
 * Pairs a file path string with the ResourceScope.Callback base type.
 */
package unnamed

class FilePathHolder(
    val filePath: String
) : ResourceScope.Callback()
