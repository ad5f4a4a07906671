/*
 * Binds the completion layout by hand: inflate builds the view tree and looks up its image, two
 * texts and button, and the binding exposes them with the scroll view as root.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/completion.xml. */
class CompletionBinding private constructor(
    private val rootView: NestedScrollView,
    val illustrationImage: ImageView,
    val messageText: TextView,
    val supportText: TextView,
    val continueButton: Button,
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): CompletionBinding {
            // No parent is passed, so the root's XML layout params are not applied; the cast
            // throws ClassCastException if the layout's root is not a NestedScrollView.
            val root = inflater.inflate(R.layout.completion, null, false) as NestedScrollView
            return CompletionBinding(
                root,
                root.findViewById(R.id.illustrationImage),
                root.findViewById(R.id.messageText),
                root.findViewById(R.id.supportText),
                root.findViewById(R.id.continueButton),
            )
        }
    }
}
