/*
 * Four fixed redirect states that carry no extra data.
 */
package unnamed

internal enum class RedirectStatus {
    None, Cancelled, Redirected, RedirectCancelled,
}
