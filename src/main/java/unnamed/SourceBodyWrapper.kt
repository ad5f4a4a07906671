package unnamed

@JvmInline
private value class SourceBodyWrapper constructor(private val source: ImageSource) : FileStorage {

    /**
     * Closing releases the wrapped source; readFile and writeTo never close it themselves.
     */
    override fun close() {
        source.close()
    }

    override suspend fun readFile(fileSystem: FileSystem, path: FilePath) {
        // The sink is always closed; a failure while closing is suppressed
        // into an earlier failure, otherwise it is thrown.
        val sink = fileSystem.sink(path, false).buffer()
        var thrown: Throwable? = null
        try {
            source.readAll(sink)
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e else thrown.addSuppressed(e)
        }
        if (thrown != null) throw thrown
    }

    /**
     * Unlike readFile, the sink passed in is left open.
     */
    override suspend fun writeTo(sink: ByteSink) {
        source.readAll(sink)
    }

    override fun toString() = "SourceResponseBody(source=$source)"
}
