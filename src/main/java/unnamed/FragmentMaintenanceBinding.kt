/*
 * Wraps the maintenance layout, whose root is a ComposeView; getRoot and composeView are one
 * object, and inflate's cast throws if the root changes type.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/maintenance.xml. */
class FragmentMaintenanceBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentMaintenanceBinding =
            FragmentMaintenanceBinding(inflater.inflate(R.layout.maintenance, null, false) as ComposeView)
    }
}
