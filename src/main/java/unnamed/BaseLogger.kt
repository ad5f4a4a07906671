/*
 * Checks each message against a minimum level and passes those at or above it to the subclass's
 * write. The log variant takes a lambda, so the string is built only when the level passes.
 */
package unnamed

abstract class BaseLogger(val minLevel: LogLevel) {
    abstract fun write(level: LogLevel, msg: String)

    private fun isLoggable(level: LogLevel): Boolean {
        return minLevel <= level
    }

    fun isEnabled(lvl: LogLevel): Boolean {
        return minLevel <= lvl;
    }

    /**
     * If the level is below minLevel, msg is never invoked, which avoids costly string building.
     */
    fun log(lvl: LogLevel, msg: () -> String) {
        if (isEnabled(lvl)) logIfEnabled(lvl, msg())
    }

    private fun logIfEnabled(level: LogLevel, msg: String) {
        if (isLoggable(level)) {
            write(level, msg)
        }
    }

    fun debug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    fun error(msg: String) {
        logIfEnabled(LogLevel.ERROR, msg)
    }

    fun info(msg: String) {
        logIfEnabled(LogLevel.INFO, msg)
    }

}
