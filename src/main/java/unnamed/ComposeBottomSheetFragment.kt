/*
 * Shows Compose content in a Material bottom-sheet dialog and sizes it from the screen and the
 * activity's requested orientation. onCreateDialog builds a BottomSheetDialog with the class
 * theme, marks its window secure and installs a show listener that resizes Material's internal
 * sheet view and sets its peek height. onCreateView then creates a ComposeView with matching
 * layout params and keeps it in composeView until onDestroyView clears it. Subclasses tune the
 * width ratio, the height ratio, outside-tap dismissal and whether a locking behavior replaces the
 * default. In sensor-landscape orientation, SystemUiUtils is called on the window when the view is
 * created and on the activity when the sheet is dismissed.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gr.dorberen.store.ui.bottomsheet.LockBottomSheetBehavior

abstract class ComposeBottomSheetFragment : BottomSheetDialogFragment() {

    /** Without a component of its own, the fragment gets its activity's factory (the app's component). */
    override val defaultViewModelProviderFactory get() = ViewModelUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    protected var composeView: ComposeView? = null

    protected fun getComposeViewOrNull(): ComposeView? = composeView

    /** Closes the sheet. */
    fun dismissDialog() = dismiss()
    /**
     * Used only in sensor-landscape orientation; for example, 0.5 on a 2400 px wide screen gives a
     * 1200 px wide sheet.
     */
    open fun getWidthRatio(): Float = 0.5f
    /**
     * Null keeps wrap-content height, and the peek height then becomes the sheet's measured height
     * when it is shown.
     */
    open fun getHeightRatio(): Float? = null
    /**
     * When false, the click listener on Material's touch_outside view is cleared, so taps on the
     * scrim are ignored.
     */
    open fun isOutsideTouchEnabled(): Boolean = true
    /**
     * When false and a height ratio is set, a LockBottomSheetBehavior replaces the sheet's
     * behavior.
     */
    open fun usesDefaultBehavior(): Boolean = true

    /**
     * Returns the same view it receives; a null view passes through unchanged.
     */
    private fun applyContentLayout(view: View?): View? {
        view?.let {
            // The value is 0 without an activity, which leads to the resources-based fallback
            // below.
            val screenWidth = activity?.getRealScreenWidth() ?: 0

            // Landscape uses the real screen height and other orientations use the content height;
            // the value is 0 when there is no activity.
            val screenHeight =
                when (activity?.requestedOrientation == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    true -> activity?.getRealScreenHeight()
                    else -> activity?.getContentHeight()
                } ?: 0

            val width = when {
                screenWidth == 0 -> view.resources.screenWidth
                else -> screenWidth
            }

            val layoutWidth = if (activity?.requestedOrientation == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                // Centers the narrower landscape sheet along the bottom edge.
                dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                (width * getWidthRatio()).toInt()
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }

            // For example, a ratio of 0.8 with a 2000 px height gives 1600 px.
            val height = getHeightRatio()?.let {
                (screenHeight * it).toInt()
            } ?: ViewGroup.LayoutParams.WRAP_CONTENT


            view.layoutParams = ConstraintLayout.LayoutParams(
                layoutWidth,
                height
            )
        }

        return view
    }

    private fun configureDialogWindow(dialog: Dialog) {
        // FLAG_SECURE keeps the dialog's contents out of screenshots and off non-secure displays.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        val screenWidth = activity?.getRealScreenWidth() ?: 0

        val screenHeight =
            when (activity?.requestedOrientation == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                true -> activity?.getRealScreenHeight()
                else -> activity?.getContentHeight()
            } ?: 0

        // Computed once here and captured by the show listener below.
        val width = if (screenWidth == 0) resources.screenWidth else screenWidth

        // The sheet's views are looked up only when the dialog is shown.
        dialog.setOnShowListener { di: DialogInterface ->
            if (!isOutsideTouchEnabled()) {
                dialog.window
                    ?.findViewById<View?>(R.id.touch_outside)
                    ?.setOnClickListener(null)
            }

            val bottomSheetInternal =
                dialog.window?.findViewById<View?>(R.id.design_bottom_sheet)

            bottomSheetInternal?.let { internalView ->

                val widthLayoutParam =
                    when (activity?.requestedOrientation == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        true -> {
                            // Lets the dialog window extend past the screen decorations in
                            // landscape.
                            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                            (width * getWidthRatio()).toInt()
                        }
                        else -> ViewGroup.LayoutParams.MATCH_PARENT
                    }

                // The params are edited and then assigned back so the new width is applied.
                val layoutParams = internalView.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = widthLayoutParam
                internalView.layoutParams = layoutParams

                val height = getHeightRatio()?.let {
                    (screenHeight * it).toInt()
                }

                // Without a ratio, the peek height is the sheet's height when the dialog is shown,
                // so the sheet opens fully.
                if (height == null) {
                    (internalView.layoutParams as? CoordinatorLayout.LayoutParams)
                        ?.behavior
                        ?.let {
                            (it as? BottomSheetBehavior<*>)?.setPeekHeight(internalView.height)
                        }
                } else {
                    (internalView.layoutParams as? CoordinatorLayout.LayoutParams)
                        ?.behavior
                        ?.let {
                            (it as? BottomSheetBehavior<*>)?.setPeekHeight(height)
                        }

                    if (!usesDefaultBehavior()) {
                        // The new behavior gets the same peek height and then replaces the default
                        // one in the CoordinatorLayout params.
                        val lockBehavior = LockBottomSheetBehavior<View>(
                            internalView.context,
                            null
                        )
                        lockBehavior.setPeekHeight(height)
                        (internalView.layoutParams as? CoordinatorLayout.LayoutParams)?.setBehavior(lockBehavior)
                    }
                }
            }
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(
            requireContext(),
            theme
        )

        configureDialogWindow(dialog)

        // Intercept the device back button; dismiss only when cancelable
        dialog.onBackPressedDispatcher.addCallback(this) {
            // When the sheet is not cancelable, the back press is still consumed but does nothing.
            if (this@ComposeBottomSheetFragment.isCancelable) {
                dialog.dismiss()
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = context?.let {
        // No view is created when the fragment has no context.
        composeView = ComposeView(it)
        applyContentLayout(composeView)
    }

    override fun onDestroyView() {
        composeView = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {

        if (activity?.requestedOrientation == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            activity?.let { SystemUiUtils.hideSystemBars(it) }
        }

        super.onDismiss(dialog)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity?.requestedOrientation == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {

            // Prefers the dialog's window and falls back to the activity's; returns if neither
            // exists.
            val window = (dialog?.window ?: activity?.window) ?: return

            SystemUiUtils.hideSystemBarsOnWindow(window, activity)
        }
    }
}
