/*
 * Adapts Conscrypt-backed SSL sockets: it checks whether a socket belongs to Conscrypt, reads the
 * negotiated ALPN protocol, and turns on session tickets while setting the ALPN names. The
 * companion factory lets a deferred adapter build an instance only once a matching socket shows
 * up, and only while ConscryptPlatform reports support.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

internal class ConscryptSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    override fun isSupported(): Boolean = ConscryptPlatform.isSupported

    /**
     * Returns null for non-Conscrypt sockets instead of calling into Conscrypt.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null

    /**
     * Does nothing for foreign sockets; protocols become their ALPN names in list order.
     */
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(
                sslSocket,
                Platform.alpnProtocolNames(protocols).toTypedArray()
            )
        }
    }

    companion object {
        val factory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            // Platform support is checked first, so Conscrypt.isConscrypt is skipped when
            // Conscrypt is unsupported.
            override fun matchesSocket(sslSocket: SSLSocket) =
                ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }
}
