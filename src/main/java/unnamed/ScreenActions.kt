package unnamed

/**
 * A screen implements these callbacks to show or hide loading and error states.
 */
interface ScreenActions {
    fun showLoading()
    fun hideLoading()
    fun showError()
}
