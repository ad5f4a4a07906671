/*
 * Inflates the fun wheel screen's layout and finds its views by id, so the fragment gets typed
 * references to the toolbar's parts and the Compose view. FragmentFunWheelBinding.inflate builds
 * the whole tree, then passes only the toolbar's subtree to FunWheelToolbarBinding.bind, which
 * searches that subtree alone.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_fun_wheel.xml: the toolbar over the Compose view. */
class FragmentFunWheelBinding private constructor(
    private val rootView: View,
    val toolbar: FunWheelToolbarBinding,
    val composeView: ComposeView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentFunWheelBinding {
            // With no parent and attachToRoot false, the tree stays detached, so whoever calls
            // inflate must place getRoot() into a hierarchy.
            val root = inflater.inflate(R.layout.fragment_fun_wheel, null, false)
            return FragmentFunWheelBinding(root, FunWheelToolbarBinding.bind(root.findViewById(R.id.toolbarLayout)), root.findViewById(R.id.composeView))
        }
    }
}

/** The fun wheel's toolbar (FragmentFunWheelBinding.toolbar): back button, title and divider. */
class FunWheelToolbarBinding private constructor(
    val toolbarLayout: View,
    val backButton: ImageView,
    val title: TextView,
    val divider: View,
) : ViewBinding {
    override fun getRoot(): View = toolbarLayout

    companion object {
        fun bind(root: View) = FunWheelToolbarBinding(root, root.findViewById(R.id.backButton), root.findViewById(R.id.title), root.findViewById(R.id.divider))
    }
}
