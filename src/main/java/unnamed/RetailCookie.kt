/*
 * Holds one cookie's domain, path, key and value as an immutable data record.
 */
package unnamed

data class RetailCookie(
    val domain: String,
    val path: String,
    val key: String,
    val value: String,
)
