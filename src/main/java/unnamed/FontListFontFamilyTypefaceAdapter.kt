/*
 * Resolves a typeface request only when its family is a FontListFontFamily, and returns null for
 * any other family. It seeds the lookup from a cache shared by all instances and then takes a pair
 * from Lq1.a. When the pair's first element is null, the second element is returned at once,
 * wrapped by GP5.b. Otherwise a Kn is built from both elements, its o() is started in this
 * adapter's scope, and the Kn is returned wrapped by GP5.a.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FontListFontFamilyTypefaceAdapter(
    private val asyncTypefaceCache: ao = ao(),
    injectedContext: CoroutineContext = EmptyCoroutineContext
) {
    /**
     * Context elements combine left to right, so an element in injectedContext with the same key
     * as exceptionHandler or EK0.a() replaces it. YZ4.a receives the Job from injectedContext, or
     * null when that context has none.
     */
    private var scope =
        CoroutineScope(exceptionHandler + EK0.a() + injectedContext + YZ4.a(injectedContext[Job.Key]))

    fun resolve(
        typefaceRequest: TypefaceRequest,
        platformFontLoader: PlatformFontLoader,
        onAsyncCompletion: (GP5.b) -> Unit,
        createDefaultTypeface: (TypefaceRequest) -> Any
    ): GP5? {
        // The cast in the cache lookup below relies on this check having passed.
        if (typefaceRequest.c() !is FontListFontFamily) {
            return null
        }

        val initialState = sharedCache.a(
            (typefaceRequest.c() as FontListFontFamily).q(),
            typefaceRequest.f(),
            typefaceRequest.d()
        )

        val fn = Lq1.a(
            initialState = initialState,
            typefaceRequest = typefaceRequest,
            asyncTypefaceCache = asyncTypefaceCache,
            platformFontLoader = platformFontLoader,
            createDefaultTypeface = createDefaultTypeface
        )

        val variations = fn.first
        val result = fn.second

        return when (variations) {
            null -> GP5.b(result)
            else -> Kn(
                initialState = variations,
                initialResult = result,
                typefaceRequest = typefaceRequest,
                asyncTypefaceCache = asyncTypefaceCache,
                onAsyncCompletion = onAsyncCompletion,
                platformFontLoader = platformFontLoader
            ).also { kn ->
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    // An UNDISPATCHED start runs o() on the calling thread until its first
                    // suspension, so that part finishes before resolve returns.
                    kn.o()
                }
            }.let {
                GP5.a(it)
            }
        }
    }

    companion object {
        private val sharedCache = Oq1()

        // Failures of asynchronous font loading are ignored.
        private val exceptionHandler = object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {}
        }
    }
}
