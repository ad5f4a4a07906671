/*
 * Four load states, with DECLINE_LOADING kept separate from LOADING.
 */
package unnamed

enum class LoadState3 {
  IDLE,
  LOADING,
  DECLINE_LOADING,
  ERROR,
}
