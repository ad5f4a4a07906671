package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * Returns the [LifecycleOwner] stored as a tag on this view or on the nearest ancestor that has one.
 */
public fun View.findViewTreeLifecycleOwner(): LifecycleOwner? {
    var current: View? = this
    while (current != null) {
        val lifecycleOwner = current.getTag(ViewTreeTagIds.lifecycleOwner) as? LifecycleOwner
        if (lifecycleOwner != null) {
            return lifecycleOwner
        }
        // Climbing stops once the parent is not a View, and then the search returns null.
        current = ViewTreeParents.parentOf(current) as? View
    }
    return null
}

public fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    setTag(ViewTreeTagIds.lifecycleOwner, lifecycleOwner)
}
