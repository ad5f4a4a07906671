/*
 * Loads the main dispatcher from the given factories. If creation throws, createMissingDispatcher
 * rethrows that cause; with no cause it throws IllegalStateException, so it never returns
 * normally.
 */
package unnamed

internal fun createMissingDispatcher(
    cause: Throwable? = null,
    errorHint: String? = null
): CoroutineExceptionHandlerElement {
    if (cause != null) throw cause
    missingDispatcherError()
}

/**
 * True when the immediate dispatcher is a CoroutineExceptionHandlerElement, the type
 * createMissingDispatcher declares.
 */
public val MainDispatcher.isMissing: Boolean get() = immediateDispatcher is CoroutineExceptionHandlerElement

fun missingDispatcherError(): Nothing {
    throw IllegalStateException(
        "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
    )
}

internal fun DispatcherFactory.loadMainDispatcher(
    factories: List<DispatcherFactory>
): MainDispatcher = try {
    createInstance(factories)
} catch (e: Throwable) {
    createMissingDispatcher(e, getName())
}
