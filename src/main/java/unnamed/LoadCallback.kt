/*
 * Image-load callbacks; all three default to no-ops, so override selectively.
 */
package unnamed

interface LoadCallback {
    fun onPlaceholder(placeholder: DisplayImage?) {}

    fun onResult(result: DisplayImage?) {}

    fun onError(error: DisplayImage?) {}
}
