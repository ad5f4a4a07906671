/*
 * Closed set of exactly three request verbs: GET, POST, DELETE.
 */
package unnamed

internal enum class HttpMethod2 {
    GET, POST, DELETE
}
