/*
 * Wraps the Powerspin play layout, whose root is a ComposeView; getRoot and composeView are the
 * same object, and inflate's cast fails on any other root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_powerspin_play.xml. */
class FragmentPowerspinPlayBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentPowerspinPlayBinding =
            FragmentPowerspinPlayBinding(inflater.inflate(R.layout.fragment_powerspin_play, null, false) as ComposeView)
    }
}
