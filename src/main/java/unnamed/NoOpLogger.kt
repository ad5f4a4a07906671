package unnamed

/**
 * A [BaseLogger] implementation that drops all messages.
 */
internal class NoOpLogger : BaseLogger(LogLevel.NONE) {
    /**
     * The level argument is ignored too, so nothing is ever written.
     */
    override fun write(level: LogLevel, msg: String) {}
}
