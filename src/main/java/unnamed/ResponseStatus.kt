/*
 * Lists four response outcomes: success, server error, no connectivity and unknown error.
 */
package unnamed

enum class ResponseStatus {
    SUCCESS,
    SERVER_ERROR,
    NO_CONNECTIVITY,
    UNKNOWN_ERROR
}
