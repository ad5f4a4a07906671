/*
 * Closable storage that suspends to read a file path and write to a sink.
 */
package unnamed

interface FileStorage : AutoCloseable {
    suspend fun readFile(
        fileSystem: FileSystem,
        path: FilePath,
    )

    suspend fun writeTo(sink: ByteSink)
}
