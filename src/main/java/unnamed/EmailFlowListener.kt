/*
 * Callbacks for a primary action, a secondary action and dismissal.
 */
package unnamed

interface EmailFlowListener {
    fun onPrimaryClick()
    fun onSecondaryClick()
    fun onDismiss()
}
