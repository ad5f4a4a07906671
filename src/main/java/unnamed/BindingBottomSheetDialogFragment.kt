package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gr.dorberen.store.ui.bottomsheet.LockBottomSheetBehavior

abstract class BindingBottomSheetDialogFragment<VB : androidx.viewbinding.ViewBinding> :
    BottomSheetDialogFragment() {

    /** Without a component of its own, the fragment gets its activity's factory (the app's component). */
    override val defaultViewModelProviderFactory get() = ViewModelUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    private var _binding: VB? = null
    /**
     * This throws if called before onCreateView or after onDestroyView, because _binding is null
     * outside that span.
     */
    protected fun getBinding(): VB {
        return _binding!!
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /** Closes the sheet; subclasses report their result here first. */
    open fun dismissSheet() {
        dismiss()
    }

    /**
     * Returns true if tapping outside the dialog should close it.
     * Override to return false to prevent closing on outside tap.
     */
    open fun shouldCloseOnOutsideTap(): Boolean = true

    /**
     * Returns true if default bottom sheet behavior should be used.
     * Override to return false to use custom lock behavior.
     */
    open fun useDefaultBehavior(): Boolean = true

    /**
     * Returns width ratio (0.0 to 1.0) for landscape mode.
     * Default is 0.5 (50% width).
     */
    open fun getWidthRatio(): Float = 0.5f

    /**
     * Returns fixed height ratio (0.0 to 1.0) or null for wrap_content.
     * Default is null (wrap_content).
     */
    open fun getFixedHeightRatio(): Float? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        dialog.setupDialogWindow()

        // Handle back button presses (including navigation bar back button)
        dialog.onBackPressedDispatcher.addCallback(this) {
            handleBackPress(dialog)
        }
        
        return dialog
    }

    /**
     * Dismisses the dialog on back press when it is cancelable.
     */
    private fun handleBackPress(dialog: BottomSheetDialog) {
        if (isCancelable) {
            dialog.dismiss()
        }
    }

    /**
     * Sets up dialog window flags and orientation handling.
     */
    protected fun Dialog.setupDialogWindow() {
        // FLAG_SECURE keeps the dialog's content out of screenshots and off non-secure displays.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Calculate dimensions for orientation setup
        val activityContent = activity
        // Without an activity the width is 0, which triggers the resources fallback. The height is
        // also 0, so any fixed height ratio gives a peek height of 0.
        val activityWidth = activityContent?.getRealScreenWidth() ?: 0
        val isLandscape =
            activityContent != null &&
                activityContent.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // Landscape uses the full real screen height; otherwise only the activity's content height
        // counts.
        val screenHeight = when {
            activityContent == null -> 0
            isLandscape -> activityContent.getRealScreenHeight()
            else -> activityContent.getContentHeight()
        }

        // Fall back to resources when no screen width is known
        val finalScreenWidth = if (activityWidth == 0) resources.screenWidth else activityWidth

        // Configure window on show
        setOnShowListener { onDialogShow(this, screenHeight, finalScreenWidth) }
    }

    /**
     * Called when dialog is shown. Configures dialog appearance and behavior.
     */
    private fun onDialogShow(dialog: Dialog, screenHeight: Int, screenWidth: Int) {
        // Handle outside tap
        if (!shouldCloseOnOutsideTap()) {
            dialog.window?.findViewById<View>(com.google.android.material.R.id.touch_outside)?.setOnClickListener(null)
        }

        // Set window width/height via LayoutParams or measurement
        dialog.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            // Ensure width is set correctly (especially for landscape orientation)
            val isLandscape = activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            // In landscape the width is a share of the screen: 2400px × 0.5 = 1200px. Otherwise
            // the sheet fills its parent.
            layoutParams = layoutParams.apply {
                width = if (isLandscape) {
                    (screenWidth * getWidthRatio()).toInt()
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            // Peek height from the fixed ratio, or the current view height
            val peekHeight = getFixedHeightRatio()
                ?.let { (screenHeight * it).toInt() }
                ?: height

            // Try to access behavior from layout params
            val params = layoutParams as? CoordinatorLayout.LayoutParams
            // If the params are not CoordinatorLayout params or hold no BottomSheetBehavior, no
            // peek height is set here.
            val behavior = params?.behavior as? BottomSheetBehavior<*>
            behavior?.apply {
                setPeekHeight(peekHeight)
            }

            // Override behavior if custom behavior needed
            if (!useDefaultBehavior()) {
                // A new behavior instance starts without the peek height, so it is set again
                // before it replaces the existing one.
                val lockBehavior = LockBottomSheetBehavior<View>(context, null).apply {
                    setPeekHeight(peekHeight)
                }
                (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = lockBehavior
            }
        }
    }

    /**
     * Hides system bars on fragment dismiss if in landscape orientation.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // System bars are hidden again before the dialog is torn down, but only in
        // sensor-landscape.
        activity?.let { activityContent ->
            if (activityContent.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                SystemUiUtils.hideSystemBars(activityContent)
            }
        }
        super.onDismiss(dialog)
    }

    /**
     * Hides system bars when view is created to ensure they're hidden when dialog opens.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activityContent ->
            if (activityContent.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                // The activity window is used when the dialog has no window yet.
                val windowToUse = dialog?.window ?: activityContent.window
                windowToUse?.let { w -> SystemUiUtils.hideSystemBarsOnWindow(w, activityContent) }
            }
        }
    }

    /**
     * Applies explicit layout params to the dialog view.
     * Width is MATCH_PARENT, or a share of the screen width in landscape;
     * height is WRAP_CONTENT unless a fixed height ratio is set.
     */
    private fun applyDialogLayout(view: View?): View? {
        // A null root gets no layout params and is returned unchanged.
        if (view == null) return null

        // Calculate dimensions based on orientation
        val contentAct = activity
        val activityWidth = contentAct?.getRealScreenWidth() ?: 0
        val isLandscape = contentAct != null &&
            contentAct.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        val screenHeight = when {
            contentAct == null -> 0
            isLandscape -> contentAct.getRealScreenHeight()
            else -> contentAct.getContentHeight()
        }

        // Fall back to resources when no screen width is known
        val finalScreenWidth = activityWidth.takeIf { it != 0 } ?: view.resources.screenWidth

        // Configure layout parameters
        val width = if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            // This keeps a narrowed landscape sheet centred along the bottom edge.
            dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            (finalScreenWidth * getWidthRatio()).toInt()
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }

        // For example, 2000px × 0.6 = 1200px. A null ratio leaves the height as WRAP_CONTENT.
        val height = getFixedHeightRatio()?.let { ratio ->
            (screenHeight * ratio).toInt()
        } ?: ViewGroup.LayoutParams.WRAP_CONTENT

        // This replaces any params the root view already had.
        view.layoutParams = ConstraintLayout.LayoutParams(width, height)

        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding()
        return applyDialogLayout(_binding?.root)
    }

    abstract fun createBinding(): VB

    override fun onDestroyView() {
        // The binding is cleared before super, so later getBinding calls fail at once.
        _binding = null
        super.onDestroyView()
    }
}
