/*
 * Declares a callback receiving an InterstitialMessage on success or a Throwable on failure.
 */
package unnamed

interface MessageCallback {

    fun onSuccess(message: InterstitialMessage)

    fun onError(e: Throwable)
}
