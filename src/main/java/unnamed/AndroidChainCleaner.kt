/*
 * Checks a server's certificate chain for a hostname by delegating to the platform's
 * X509TrustManagerExtensions and returns the chain it reports as trusted. Failures come back as
 * SSLPeerUnverifiedException, and the factory gives null when the trust manager cannot be wrapped.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/** A chain cleaner that uses [X509TrustManagerExtensions]. */
internal class AndroidChainCleaner(
  private val trustManager: X509TrustManager,
  private val trustManagerExtensions: X509TrustManagerExtensions,
) : CertificateChainCleaner() {

  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    // The cast is unchecked, so the chain is expected to hold only X509 certificates.
    val certificates = (chain as List<X509Certificate>).toTypedArray()

    try {
      return trustManagerExtensions.checkServerTrusted(
        certificates,
        "RSA",
        hostname,
      )
    } catch (ce: CertificateException) {
      // The CertificateException is kept as the cause, so callers catch one peer-verification
      // exception type.
      val ssle = SSLPeerUnverifiedException(ce.message)
      ssle.initCause(ce)
      throw ssle
    }
  }

  /**
   * Equality is by trust manager identity, matching the identity-based hashCode below.
   */
  override fun equals(other: Any?) = other is AndroidChainCleaner && other.trustManager === trustManager

  override fun hashCode(): Int = System.identityHashCode(trustManager)

  companion object {
    // Returns null when the extensions constructor rejects this trust manager.
    fun create(trustManager: X509TrustManager): AndroidChainCleaner? {
      val trustManagerExtensions = try {
        X509TrustManagerExtensions(trustManager)
      } catch (iae: IllegalArgumentException) {
        return null
      }
      return AndroidChainCleaner(trustManager, trustManagerExtensions)
    }
  }
}
