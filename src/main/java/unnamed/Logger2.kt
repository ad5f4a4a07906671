package unnamed

import android.util.Log
import timber.log.Timber

/**
 * The push SDK's log. Each call takes message parts (a tag, a text) and, last, an optional
 * Throwable; the parts are joined with spaces and go to Timber with the call's priority.
 */
object Logger2 {

    private fun log(priority: Int, parts: Array<out Any?>) {
        val error = parts.lastOrNull() as? Throwable
        Timber.log(priority, error, parts.filter { it !is Throwable }.joinToString(" "))
    }

    @JvmStatic fun verbose(vararg parts: Any?) = log(Log.VERBOSE, parts)
    @JvmStatic fun debug(vararg parts: Any?) = log(Log.DEBUG, parts)
    @JvmStatic fun info(vararg parts: Any?) = log(Log.INFO, parts)
    @JvmStatic fun warn(vararg parts: Any?) = log(Log.WARN, parts)
    @JvmStatic fun error(vararg parts: Any?) = log(Log.ERROR, parts)

    @JvmStatic fun d(vararg parts: Any?) = debug(*parts)
    @JvmStatic fun i(vararg parts: Any?) = info(*parts)
    @JvmStatic fun w(vararg parts: Any?) = warn(*parts)
    @JvmStatic fun e(vararg parts: Any?) = error(*parts)
    @JvmStatic fun failure(vararg parts: Any?) = error(*parts)
    @JvmStatic fun logVerbose(vararg parts: Any?) = verbose(*parts)
    @JvmStatic fun logDebug(vararg parts: Any?) = debug(*parts)
    @JvmStatic fun logWarning(vararg parts: Any?) = warn(*parts)
    @JvmStatic fun logError(vararg parts: Any?) = error(*parts)
    @JvmStatic fun logException(vararg parts: Any?) = error(*parts)
}
