/*
 * Adapts an integer callback to the lobby fragment's showAlertDialog and passes the id through
 * unchanged.
 */
package gr.dorberen.store.ui.lobby

import unnamed.showAlertDialog

internal class AlertDialogFunction2(
    private val fragment: LobbyFragment,
) : Function1<Int, Unit> {
    public override fun invoke(p1: Int): Unit = onAlertRequested(p1)

    public fun onAlertRequested(id: Int) {
        fragment.showAlertDialog(id)
    }
}
