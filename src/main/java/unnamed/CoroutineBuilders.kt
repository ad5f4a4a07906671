package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Creates an intercepted coroutine with [receiver] and [completion] without starting it.
 * The coroutine starts when the returned continuation is resumed.
 */
fun <R, T> (suspend R.() -> T).createCoroutine(receiver: R, completion: Continuation<T>): Continuation<Unit> =
    SafeContinuation(createCoroutineUnintercepted(receiver, completion).intercepted(), COROUTINE_SUSPENDED)

/**
 * Creates an intercepted coroutine with [receiver] and [completion] and starts it immediately.
 */
fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) =
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
