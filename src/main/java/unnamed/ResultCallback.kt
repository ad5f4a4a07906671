package unnamed

/**
 * Reports the outcome as an InterstitialMessage or the Throwable that ended it.
 */
interface ResultCallback {

    fun onSuccess(message: InterstitialMessage)

    fun onError(e: Throwable)
}
