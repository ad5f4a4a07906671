/*
 * Builds a ReplyHandlerBase from the request's action and callback key with fixed version numbers,
 * and ignores every reply Bundle it receives.
 */
package unnamed

import android.content.Context
import android.os.Bundle

internal class ServiceReplyHandler(context: Context, request: ServiceProtocol.Request) : ReplyHandlerBase(
    context = context,
    buildNumber = 65536,
    majorVersion = 65537,
    minorVersion = 20121101,
    action = request.action,
    key = request.callbackKey
) {
    override fun onReply(data: Bundle) {
        // Do nothing
    }
}
