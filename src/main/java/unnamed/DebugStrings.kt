package unnamed

import kotlin.coroutines.Continuation

/** Simple class name of the receiver. */
internal val Any.classSimpleName: String
  get() = javaClass.simpleName

/** Identity hash of the receiver as hex, for a compact debug label. */
internal val Any.hexAddress: String
  get() = Integer.toHexString(System.identityHashCode(this))

/**
 * Formats the continuation as a debug label; if its `toString()` throws, falls back to the class
 * name and identity hash.
 */
internal fun Continuation<*>.describeContinuation(): String =
  if (this is DispatchingContinuation<*>) {
    // Dispatching continuations use their own toString, with no hash suffix and no guard against
    // exceptions.
    toString()
  } else {
    runCatching {
      "${this}@${hexAddress}"
    }.getOrElse {
      "${javaClass.name}@$hexAddress"
    }
  }
