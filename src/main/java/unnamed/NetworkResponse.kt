/*
 * Response record with status code, request and response times, headers, an optional body and a
 * delegate.
 */
package unnamed

data class NetworkResponse(
    val code: Int = 200,
    val requestMillis: Long = 0,
    val responseMillis: Long = 0,
    val headers: Le3 = Le3.c,
    val body: Rf3? = null,
    val delegate: Any? = null
)
