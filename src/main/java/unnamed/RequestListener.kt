/*
 * Callback that reports an InterstitialRequest's success, or its failure with the error.
 */
package unnamed

interface RequestCallback {
    fun onSuccess(request: InterstitialRequest)
    fun onFailure(request: InterstitialRequest, e: Throwable)
}
