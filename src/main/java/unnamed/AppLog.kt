package unnamed

import timber.log.Timber

/**
 * The app's log: loggers by name, writing through Timber under that name.
 */
object AppLog {

    fun getLogger(name: String): NamedLogger = NamedLogger(name)

    class NamedLogger(private val name: String) {
        fun error(error: Throwable) = Timber.tag(name).e(error)
    }
}
