package unnamed

import java.util.logging.Logger

/** The logger the sportsbook's network layer writes to (as its data sources, the global one). */
object LogProvider {
    fun logger(): Logger = Logger.getGlobal()
}
