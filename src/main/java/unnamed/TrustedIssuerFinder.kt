/*
 * Acts as a certificate issuer lookup built from a fixed list of CA certificates, indexed by
 * subject name. A lookup takes the certificate's issuer name, gets the CAs with that subject and
 * returns the first whose public key verifies the certificate's signature, or null. Equality and
 * hash code depend only on this index.
 */
package unnamed

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * A [CertificateIssuerFinder] implementation that only verifies certificates against a set of trusted CA certificates.
 *
 * @param caCerts The set of trusted issuers.
 */
public class TrustedIssuerFinder(vararg caCerts: X509Certificate) : CertificateIssuerFinder {

    /**
     * Several CAs can share a subject name, so each name maps to a set. Identical certificates
     * passed twice collapse into one entry.
     */
    private val trustedCertificates: Map<X500Principal, Set<X509Certificate>> =
        mutableMapOf<X500Principal, MutableSet<X509Certificate>>().apply {
            for (caCert in caCerts) {
                getOrPut(caCert.subjectX500Principal) { mutableSetOf() }.add(caCert)
            }
        }

    override fun findTrustedIssuer(cert: X509Certificate): X509Certificate? =
        trustedCertificates[cert.issuerX500Principal]?.firstOrNull { candidate ->
            try {
                // verify throws when the signature does not match this key, so any exception
                // rejects the candidate and moves on to the next.
                cert.verify(candidate.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }

    /**
     * Compares the indexes, so two finders built from the same certificates in a different order
     * are equal.
     */
    override fun equals(other: Any?): Boolean =
        other === this || other is TrustedIssuerFinder && other.trustedCertificates == trustedCertificates

    override fun hashCode(): Int =
        trustedCertificates.hashCode()
}
