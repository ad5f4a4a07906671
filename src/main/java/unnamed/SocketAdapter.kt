/*
 * Matches SSLSocket instances, configures TLS with a hostname and protocol list, and reads back
 * the selected protocol.
 */
package unnamed

import javax.net.ssl.SSLSocket

internal interface SocketAdapter {

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun configureTls(sslSocket: SSLSocket, hostname: String, protocols: List<Protocol>)

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun isSupported(): Boolean
}
