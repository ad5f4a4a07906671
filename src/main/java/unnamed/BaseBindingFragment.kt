/*
 * Gives fragments a base that inflates a ViewBinding through the subclass's createBinding and
 * styles the host window around it. onCreateView first applies status and navigation bar colours
 * and system UI flags from the overridable getters, then stores the new binding and returns its
 * root. onViewCreated clears the window background, enforces the requested orientation, sets the
 * status bar icon appearance, and pads the root by the system bar insets unless isEdgeToEdge is
 * true. The binding exists only from onCreateView until onDestroyView, so getBinding must be
 * called only in that span.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment that leverages `viewBinding` to simplify inflating Fragment
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    /** Without a component of its own, the fragment gets its activity's factory (the app's component). */
    override val defaultViewModelProviderFactory get() = ViewModelUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Null before onCreateView and after onDestroyView; getBinding throws a NullPointerException
     * then.
     */
    private var binding: VB? = null

    /**
     * Both modes lay content out behind the status bar; LIGHT also asks for dark navigation bar
     * icons. Each window call is skipped silently when the fragment has no activity.
     */
    fun setSystemBars(statusBarType: ThemeMode, statusBarColor: Int?) {
        when (statusBarType) {
            ThemeMode.DARK -> {
                activity?.window?.statusBarColor = resolveStatusBarColor(statusBarColor)
                activity?.window?.navigationBarColor = resolveNavigationBarColor()
                activity?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            ThemeMode.LIGHT -> {

                activity?.window?.statusBarColor = resolveStatusBarColor(statusBarColor)
                activity?.window?.navigationBarColor = resolveNavigationBarColor()
                activity?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    /**
     * statusBarColor is a colour resource id, not a colour value; null gives a transparent bar.
     */
    private fun resolveStatusBarColor(statusBarColor: Int?) =
        if (statusBarColor != null) ContextCompat.getColor(requireContext(), statusBarColor) else android.graphics.Color.TRANSPARENT

    /**
     * The getter is called twice; the !! holds only if it returns the same non-null value both
     * times.
     */
    private fun resolveNavigationBarColor() =
        if (getNavigationBarColorRes() != null)
            ContextCompat.getColor(requireContext(), getNavigationBarColorRes()!!)
        else android.graphics.Color.TRANSPARENT


    /**
     * Hooks for subclasses; the defaults give transparent bars, sensor portrait orientation and
     * DARK styling.
     */
    open fun getStatusBarColorRes(): Int? = null
    open fun getRequestedOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    open fun getStatusBarType(): ThemeMode = ThemeMode.DARK
    open fun getNavigationBarColorRes(): Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Window styling runs before inflation, and again each time the view is recreated.
        setSystemBars(getStatusBarType(), getStatusBarColorRes())
        val newBinding = createBinding()
        binding = newBinding
        return binding?.root
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.window?.setBackgroundDrawable(null)
        super.onViewCreated(view, savedInstanceState)
        // Assigns only when the value differs, so a recreated view does not request the same
        // orientation again.
        if (activity?.requestedOrientation != getRequestedOrientation())
            activity?.requestedOrientation = getRequestedOrientation()
        val controllerCompat = WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView
        )
        // LIGHT gives dark status bar icons and DARK gives light ones.
        controllerCompat.isAppearanceLightStatusBars = getStatusBarType() == ThemeMode.LIGHT
        // Content that is not edge-to-edge keeps clear of the system bars.
        if (!isEdgeToEdge()) {
            // For example, a 24px status bar and a 48px navigation bar give top padding 24 and
            // bottom 48, replacing the layout's own vertical padding. The insets are returned
            // unconsumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = bars.top, bottom = bars.bottom)
                insets
            }
        }
    }

    /** Whether the fragment draws behind the system bars. */
    open fun isEdgeToEdge(): Boolean = false

    /**
     * Create binding to be used to inflate the fragment
     *
     * @return Class binding type that was specified
     */
    abstract fun createBinding(): VB


    /**
     * Get binding reference
     *
     * @return Class binding type that was specified
     */
    protected fun getBinding(): VB = binding!!

    /**
     * The reference is dropped before super so that the fragment, which can outlive its view,
     * stops holding the old view tree.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
