/*
 * Navigation directions that carry only an action ID and an empty argument Bundle, with equality,
 * hash and text form based on the ID alone.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

class ActionOnlyNavDirections(override val actionId: Int) : NavDirections {
    override val arguments: Bundle

    init {
        // Spreading an empty map into bundleOf gives a Bundle with no keys.
        val bundle = bundleOf(*mapOf<String, Any?>().toList().toTypedArray())
        BundleWriter.wrap(bundle)
        arguments = bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && javaClass == other.javaClass &&
            this.actionId == (other as ActionOnlyNavDirections).actionId
    }

    override fun hashCode(): Int {
        return 31 + this.actionId
    }

    override fun toString(): String {
        return "ActionOnlyNavDirections(actionId=" + this.actionId + ")"
    }
}
