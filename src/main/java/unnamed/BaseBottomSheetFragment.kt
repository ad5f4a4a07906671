package unnamed

/** A Compose bottom sheet ([ComposeBottomSheetFragment]) that may dim the screen behind it by [dimAmount]. */
abstract class BaseBottomSheetFragment : ComposeBottomSheetFragment() {
    open fun dimAmount(): Float? = null

    /** The sheet's Compose view, while the sheet has a view. */
    fun requireContentView() = getComposeViewOrNull()

    override fun onStart() {
        super.onStart()
        dimAmount()?.let { dialog?.window?.setDimAmount(it) }
    }
}
