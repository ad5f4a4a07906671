/*
 * Inflates the scanned-tickets layout with no parent and keeps its views found by id: the included
 * toolbar, wrapped in its own binding, and the ComposeView that hosts the list. getRoot hands back
 * the inflated root for the caller to attach.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/scanned_tickets.xml (the scanned tickets' history: its toolbar and the Compose list). */
class ScannedTicketsBinding private constructor(
    private val rootView: View,
    val toolbar: StoresToolbarBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ScannedTicketsBinding {
            val root = inflater.inflate(R.layout.scanned_tickets, null, false)
            return ScannedTicketsBinding(root, StoresToolbarBinding.bind(root.findViewById(R.id.toolbar)), root.findViewById(R.id.composeView))
        }
    }
}
