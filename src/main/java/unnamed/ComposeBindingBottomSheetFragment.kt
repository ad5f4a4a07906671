package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet over a view binding that shows Compose content: the sheets' theme, whether the
 * sheet may be dragged down, and how much it dims the screen behind it.
 */
abstract class ComposeBindingBottomSheetFragment<VB : androidx.viewbinding.ViewBinding> : BindingBottomSheetDialogFragment<VB>() {
    open fun getThemeRes(): Int = R.style.BottomSheetDialogTheme
    open fun isDraggable(): Boolean = true
    open fun getDimAmount(): Float? = null

    override fun getTheme(): Int = getThemeRes()

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = isDraggable()
        getDimAmount()?.let { dialog?.window?.setDimAmount(it) }
    }
}

/** A sheet that inflates its binding as [inflateBinding] and reads it as [binding]; full height unless it says otherwise. */
abstract class BindingDialogFragment<VB : androidx.viewbinding.ViewBinding> : ComposeBindingBottomSheetFragment<VB>() {
    @get:JvmName("viewBinding")
    protected val binding: VB get() = getBinding()
    abstract fun inflateBinding(): VB
    open fun useFullScreenLayout(): Boolean = true
    override fun createBinding(): VB = inflateBinding()
    override fun getFixedHeightRatio(): Float? = if (useFullScreenLayout()) 1f else null
}
