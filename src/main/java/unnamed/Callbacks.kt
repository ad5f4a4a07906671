/*
 * Carries one optional callback that takes a T; null means there is no handler.
 */
package unnamed

data class Callbacks<T>(
  val onClose: ((T) -> Unit)? = null,
)
