/*
 * Callbacks for an opened URL, a selected loyalty item and a dismissal.
 */
package unnamed

interface LinkActionListener {
    fun onUrlOpened(url: String)
    fun onItemSelected(item: LoyaltyItem)
    fun onDismiss()
}
