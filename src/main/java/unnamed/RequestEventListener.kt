/*
 * Declares empty hooks for each stage of an image request, such as mapping, keying, size
 * resolution, fetch, decode, transform and transition, so a subclass overrides only the stages it
 * needs. The four rN1.d callbacks are empty as well. NONE is a shared listener that ignores every
 * event.
 */
package unnamed

import android.graphics.Bitmap

abstract class RequestEventListener : rN1.d {

    open fun onMapStart(request: rN1, input: Any) {}

    open fun onMapEnd(request: rN1, output: Any) {}

    open fun onKeyStart(request: rN1, input: Any) {}

    open fun onKeyEnd(request: rN1, output: String) {}

    open fun onResolveSize(request: rN1, sizeResolver: SuspendStateProvider) {}

    open fun onSizeResolved(request: rN1, size: Size2) {}

    open fun onFetchStart(request: rN1, fetcher: vb1, options: ImageOptions) {}

    open fun onFetchEnd(request: rN1, fetcher: vb1, options: ImageOptions, result: lb1) {}

    open fun onDecodeStart(request: rN1, decoder: ImageFetcher, options: ImageOptions) {}

    open fun onDecodeEnd(
        request: rN1,
        decoder: ImageFetcher,
        options: ImageOptions,
        result: Ww0,
    ) {}

    open fun onTransformStart(request: rN1, input: Bitmap) {}

    open fun onTransformEnd(request: rN1, output: Bitmap) {}

    open fun onTransitionStart(request: rN1, transition: ResultCommand) {}

    open fun onTransitionEnd(request: rN1, transition: ResultCommand) {}

    /**
     * These rN1.d overrides do nothing by default, which keeps NONE silent for every callback.
     */
    override fun a(request: rN1) {}

    override fun b(request: rN1) {}

    override fun c(request: rN1, result: SuccessResult2) {}

    override fun d(request: rN1, result: ZY4) {}

    /**
     * Maps a request to its listener; DEFAULT ignores the request and always returns the shared
     * NONE instance.
     */
    fun interface Factory {

        fun create(request: rN1): RequestEventListener

        companion object {

            @JvmField
            val DEFAULT = Factory { RequestEventListener.NONE }
        }
    }

    companion object {
        @JvmField
        val NONE: RequestEventListener = object : RequestEventListener() {}
    }
}
