/*
 * Declares callbacks for incoming text payloads, cancellation, and close with a status code and an
 * optional reason.
 */
package unnamed

interface ConnectionListener {
     fun onMessage(payload: String): Boolean
     fun cancel()
     fun onClose(statusCode: Int, reason: String?): Boolean
}
