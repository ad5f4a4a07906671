/*
 * Enumerates the five request verbs a request can be sent with.
 */
package unnamed

enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    PATCH,
}
