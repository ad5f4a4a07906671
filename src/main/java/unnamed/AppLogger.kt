package unnamed

interface AppLogger {
    fun log(tag: String, level: LogLevel2, message: String, throwable: Throwable?)
    val level: LogLevel2

    /**
     * Levels rise in declaration order, from Verbose to Error.
     */
    enum class LogLevel2 {
        Verbose,
        Debug,
        Info,
        Warn,
        Error
    }
}
