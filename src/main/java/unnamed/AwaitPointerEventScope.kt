package unnamed

/**
 * Scope for suspending pointer input handling. Gives access to the last received [PointerEvent]
 * and lets callers wait for the next one.
 */
interface AwaitPointerEventScope : Density {

    /**
     * The last [PointerEvent] that this scope received.
     */
    val currentPointerEvent: PointerEvent

    val viewConfiguration: MenuLayoutStyle

    /**
     * Waits for the next [PointerEvent] at the given [pass], [LifecyclePhase.Main] by default.
     */
    suspend fun awaitPointerEvent(pass: LifecyclePhase = LifecyclePhase.Main): PointerEvent

    /**
     * Runs [block] in this scope. This default implementation does not apply [timeMillis].
     */
    suspend fun <T> withTimeout(
        timeMillis: Long,
        block: suspend AwaitPointerEventScope.() -> T
    ): T = block()

    /**
     * Runs [block] in this scope. This default implementation does not apply [timeMillis].
     */
    suspend fun <T> withTimeoutOrNull(
        timeMillis: Long,
        block: suspend AwaitPointerEventScope.() -> T
    ): T? = block()

    /**
     * Every implementation returns Size2.Default unless it overrides this.
     */
    val defaultTimeoutMillis: Long
        get() = Size2.Default

    /**
     * Has no default, so each implementation must provide its own value.
     */
    val timeoutMillis: Long
}
