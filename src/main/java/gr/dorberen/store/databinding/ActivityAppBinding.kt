/*
 * Hand-written view binding for the activity_app layout: inflate builds the root FrameLayout,
 * looks up four child views by id and hands them to the constructor, and getRoot returns that root
 * for the activity to show.
 */
package gr.dorberen.store.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R

/** View binding of res/layout/activity_app.xml. */
class ActivityAppBinding(
    private val rootView: FrameLayout,
    val navHostFragment: FragmentContainerView,
    val winningsAmount: TextView,
    val chatBotFab: ComposeView,
    val whatsNewPopup: ComposeView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAppBinding {
            // Inflated with no parent and not attached, so the caller must set the returned root
            // as its content view.
            val root = inflater.inflate(R.layout.activity_app, null, false) as FrameLayout
            // If an id is missing from the layout, findViewById gives null and the non-null
            // constructor parameters fail at once.
            return ActivityAppBinding(root, root.findViewById(R.id.navHostFragment), root.findViewById(R.id.winningsAmount),
                root.findViewById(R.id.chatBotFab), root.findViewById(R.id.whatsNewPopup))
        }
    }
}
