/*
 * Inflates the experiential draws layout, whose root is itself a ComposeView, and hands that view
 * back as both the binding's only field and its root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_experiential_draws.xml. */
class FragmentExperientialDrawsBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentExperientialDrawsBinding =
            FragmentExperientialDrawsBinding(inflater.inflate(R.layout.fragment_experiential_draws, null, false) as ComposeView)
    }
}
