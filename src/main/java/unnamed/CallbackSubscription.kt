/*
 * Contract for registering a ScanListener callback and later cancelling that subscription.
 */
package unnamed

interface CallbackSubscription {
    fun subscribe(callback: ScanListener)

    fun unsubscribe()
}
