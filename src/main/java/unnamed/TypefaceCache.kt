/*
 * Caches typeface resolutions per request in a BoundedCache sized 16, guarded by a single lock,
 * and serves only entries marked cacheable. The resolver runs outside the lock and can report a
 * later result through a callback, which replaces or removes the entry.
 */
package unnamed

import androidx.compose.runtime.State

class TypefaceCache {
    private val lock = LockObject()
    private val resultCache = BoundedCache<TypefaceRequestData, TypefaceResolution>(16)

    fun getOrResolve(
        typefaceRequest: TypefaceRequestData,
        resolveTypeface: ((TypefaceResolution) -> Unit) -> TypefaceResolution
    ): State<Any> {
        // A cached entry that is not cacheable is removed, so resolution runs again below.
        synchronized(lock) {
            val cached = resultCache.get(typefaceRequest)
            if (cached != null) {
                if (cached.cacheable) {
                    return cached
                }
                resultCache.remove(typefaceRequest)
            }
        }
        // Resolution happens outside the lock so slow font loading does not block other callers;
        // any Exception is rethrown as an IllegalStateException.
        val result = try {
            resolveTypeface { laterResult ->
                // Stores or drops a result delivered later by the resolver
                synchronized(lock) {
                    if (laterResult.cacheable) {
                        resultCache.put(typefaceRequest, laterResult)
                    } else {
                        resultCache.remove(typefaceRequest)
                    }
                }
            }
        } catch (e: Exception) {
            throw IllegalStateException("Could not load font", e)
        }
        synchronized(lock) {
            // Stores the result only if the callback has not already stored one during resolution,
            // so a later result is never overwritten by the first.
            if (resultCache.get(typefaceRequest) == null && result.cacheable) {
                resultCache.put(typefaceRequest, result)
            }
        }
        return result
    }
}
