package unnamed

import androidx.viewbinding.ViewBinding

/**
 * A view-binding fragment (BaseBindingFragment) in the binding's other names: [inflateBinding] builds it, [requireBinding]
 * reads it while the view lives; [isTopLevel] tells whether the screen is a section's top level.
 */
abstract class BaseBindingUserVisibleFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {
    open val isTopLevel: Boolean get() = false

    abstract fun inflateBinding(): VB

    override fun createBinding(): VB = inflateBinding()

    fun requireBinding(): VB = getBinding()
}
