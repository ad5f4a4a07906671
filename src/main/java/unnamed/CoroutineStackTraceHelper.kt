/*
 * Holds a caller location and two class-name strings, each computed once when the object is first
 * used, and returns exceptions from recoverStackTrace unchanged.
 */
package unnamed

internal object CoroutineStackTraceHelper {
    private val creationStackTraceElement = CallerLocator().getCallerLocation()

    /**
     * If reading the class name throws, the fixed name is used instead.
     */
    private val baseContinuationClassName: String =
        runCatching { BaseContinuation::class.java.canonicalName }
            .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }

    private val stackTraceRecoveryClassName: String =
        runCatching { CoroutineStackTraceHelper::class.java.canonicalName }.getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }

    /**
     * Returns [exception] unchanged.
     */
    fun <E : Throwable> recoverStackTrace(exception: E): E {
        return exception
    }

}
