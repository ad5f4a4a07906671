package unnamed

import android.view.View

/**
 * Lookup is delegated entirely; this only adds extension-call syntax on View.
 */
fun View.getViewModelOwner(): jb3 = yZ5.a(this)
