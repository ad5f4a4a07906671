/*
 * Declares a context element that wraps and releases continuations. The element answers lookup and
 * removal for its companion Key, and also for any polymorphic key whose base key matches it.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

interface ContinuationInterceptor : CoroutineContext.Element {
   fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

   fun releaseInterceptedContinuation(continuation: Continuation<*>)

   @OptIn(ExperimentalStdlibApi::class)
   override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
      // A polymorphic key matches only if it is a sub-key of this element's key and its cast
      // succeeds. Otherwise the lookup returns null, with no fallback to the plain Key check.
      if (key is AbstractCoroutineContextKey<*, *>) {
         if (key.isSubKey(this.key)) {
            val element = key.tryCast(this)
            if (element != null) {
               @Suppress("UNCHECKED_CAST")
               return element as E
            }
         }
         return null
      }
      // A plain key matches only by identity with the companion Key.
      if (Key === key) {
         @Suppress("UNCHECKED_CAST")
         return this as E
      }
      return null
   }

   @OptIn(ExperimentalStdlibApi::class)
   override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
      if (key is AbstractCoroutineContextKey<*, *>) {
         // Removal mirrors get: the context becomes empty exactly when get would return this
         // element.
         return if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
      }
      return if (Key === key) EmptyCoroutineContext else this
   }

   companion object Key : CoroutineContext.Key<ContinuationInterceptor>
}
