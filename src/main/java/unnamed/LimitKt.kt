package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Limit number of retry attempts.
 *
 * @param limit is the number of attempts
 */
fun limitAttempts(limit : Int): suspend Ag4<*>.() -> Bg4 {
    // A zero or negative limit fails when the policy is built, before any attempt runs.
    if (limit <= 0) throw IllegalArgumentException("limit must be positive: $limit")

    return { if (Kg4.a(coroutineContext).E1() + 1 >= limit) Cg4.b() else Cg4.a() }
}
