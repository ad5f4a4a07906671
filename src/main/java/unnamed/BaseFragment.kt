/*
 * Base fragment that inflates a view binding and sets up the host activity's window from
 * properties that subclasses override: bar colors, system UI flags, immersive modes, orientation
 * and bottom insets. System UI is applied in two steps. onCreateView calls applyDefaultSystemUi
 * before the binding exists, and onViewCreated later adds the insets listener and the status bar
 * icon appearance. onResume applies the draw-behind and immersive modes again. The binding exists
 * only between onCreateView and onDestroyView, and isSystemUiSkipped turns off both system UI
 * steps but not the orientation change.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /** Without a component of its own, the fragment gets its activity's factory (the app's component). */
    override val defaultViewModelProviderFactory get() = ViewModelUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Backing field set in onCreateView and cleared in onDestroyView, so it is non-null only while
     * the fragment has a view.
     */
    private var _binding: VB? = null
    /**
     * Throws NullPointerException when read outside that window, for example from a callback that
     * fires after onDestroyView; use bindingOrNull there.
     */
    val binding: VB
        get() = _binding!!

    protected val bindingOrNull: VB?
        get() = _binding

    /**
     * Selects the DARK or LIGHT branch of applySystemUi. In onViewCreated, only LIGHT turns on
     * dark status bar icons.
     */
    open val statusBarType
        get() = ThemeMode.DARK

    /**
     * A color resource id, not a color int. When null, the fullscreen branches use transparent and
     * the other branches fall back to AmountColors.
     */
    open val statusBarColor: Int? = null
    /**
     * Read only in the fullscreen branches; null resolves to 0, which is a fully transparent color
     * int.
     */
    open val navigationBarColor: Int? = null
    /**
     * Written to the activity in onViewCreated, so the last fragment to create its view sets the
     * orientation for the whole activity.
     */
    open val requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    open val isFullscreen = false

    /**
     * applySystemUi checks this before every other option: when true, it enables immersive mode
     * and writes no colors or flags.
     */
    open val shouldDrawBehindSystemUi = false

    /**
     * If this returns true, systemUi will not be modified. Can be used to implement custom
     * behavior.
     * Defaults to false.
     */
    open val isSystemUiSkipped = false

    /**
     * Has no effect in applySystemUi while shouldDrawBehindSystemUi is true, because that check
     * returns first; onResume, however, applies both modes when both flags are set.
     */
    open val isImmersiveSystemUi: Boolean = false

    /**
     * Maps a null resource to 0, a transparent color, instead of resolving a resource.
     */
    private fun resolveNavigationBarColor(): Int {
        val color = navigationBarColor ?: return 0
        return ContextCompat.getColor(requireContext(), color)
    }

    /**
     * Takes the color as a parameter, so the value passed to applySystemUi is used rather than the
     * property.
     */
    private fun resolveStatusBarColor(statusBarColor: Int?): Int {
        statusBarColor ?: return 0
        return ContextCompat.getColor(requireContext(), statusBarColor)
    }

    /**
     * Runs preload and then function one after the other in lifecycleScope, so both are cancelled
     * when the fragment's lifecycle is destroyed. postload is a completion handler, so it runs
     * after a normal finish, an exception or a cancellation alike.
     */
    protected fun launch(
        preload: suspend () -> Unit = {},
        postload: () -> Unit = {},
        function: suspend () -> Unit
    ) {
        lifecycleScope.launch {
            // If preload throws, function never runs, but postload still does.
            preload()
            function()
        }.invokeOnCompletion {
            postload()
        }
    }

    /**
     * Replaces the view's bottom padding with the system bars' bottom inset and leaves the other
     * sides alone. With a 48 px navigation bar, the bottom padding becomes 48 whatever it was
     * before. The insets are returned unconsumed, so child views still receive them.
     */
    private fun applyBottomInset(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
        return windowInsets
    }

    /**
     * Passes the overridable properties to applySystemUi. navigationBarColor is not passed because
     * the resolve helper reads that property itself.
     */
    private fun applyDefaultSystemUi() {
        if (isSystemUiSkipped) {
            return
        }
        applySystemUi(
            statusBarType,
            statusBarColor,
            isFullscreen,
            shouldDrawBehindSystemUi,
            isImmersiveSystemUi,
        )
    }

    /**
     * Applies the status bar and system bars configuration.
     *
     * @param statusBarType light/dark appearance of the system bars
     * @param statusBarColor status bar color resource, if any
     * @param isFullscreen if true the content is laid out behind the status bar
     * @param drawBehindSystemUI if true delegates to [SystemUiUtils.enableImmersiveMode]
     * @param isImmersiveSystemUI if true delegates to [SystemUiUtils.hideSystemBars]
     */
    fun applySystemUi(
        statusBarType: ThemeMode,
        statusBarColor: Int?,
        isFullscreen: Boolean,
        drawBehindSystemUI: Boolean,
        isImmersiveSystemUI: Boolean,
    ) {
        // Draw-behind takes priority over every other option and returns before any color or flag
        // is written.
        if (drawBehindSystemUI) {
            activity?.let { SystemUiUtils.enableImmersiveMode(it) }
            return
        }

        if (isImmersiveSystemUI) {
            activity?.let {
                SystemUiUtils.hideSystemBars(it)
            }
            return
        }

        // Each branch replaces systemUiVisibility as a whole, so any flags set earlier are
        // cleared.
        when (statusBarType) {
            ThemeMode.DARK -> {
                // Content is laid out under the status bar. The colors go through the resolve
                // helpers, so a null resource gives a transparent bar.
                if (isFullscreen) {
                    @Suppress("DEPRECATION")
                    activity?.window?.let { window ->
                        window.statusBarColor = resolveStatusBarColor(statusBarColor)
                        window.navigationBarColor = resolveNavigationBarColor()
                        window.decorView?.systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                    }
                } else {
                    // Keeps only LAYOUT_STABLE, which clears light-bar flags left by an earlier
                    // LIGHT setup; the navigation bar color is not changed in this branch.
                    @Suppress("DEPRECATION")
                    activity?.run {
                        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }

                    // fall back to the default status bar color
                    context?.let {
                        activity?.window?.statusBarColor = ContextCompat.getColor(
                            it,
                            statusBarColor ?: AmountColors.darkStatusBar
                        )
                    }
                }
            }

            ThemeMode.LIGHT -> {
                // Same as the DARK fullscreen case plus dark navigation bar icons. The light
                // status bar flag is not in this set; onViewCreated sets the status icon
                // appearance later.
                if (isFullscreen) {
                    @Suppress("DEPRECATION")
                    activity?.window?.let { window ->
                        window.statusBarColor = resolveStatusBarColor(statusBarColor)
                        window.navigationBarColor = resolveNavigationBarColor()
                        window.decorView?.systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                    }
                } else {
                    // Dark icons on both the status bar and the navigation bar, drawn over the
                    // status bar color chosen below.
                    @Suppress("DEPRECATION")
                    activity?.run {
                        window?.decorView?.systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                    }

                    // fall back to the default status bar color
                    context?.let {
                        activity?.window?.statusBarColor = ContextCompat.getColor(
                            it,
                            statusBarColor ?: AmountColors.lightStatusBar
                        )
                    }
                }
            }

            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // apply system ui before the view is created
        applyDefaultSystemUi()
        // The binding is stored before its root is returned, so binding is usable from
        // onViewCreated onward.
        _binding = createBinding()
        return _binding?.root
    }

    /**
     * Called on every view creation, so a recreated view gets a fresh binding.
     */
    abstract fun createBinding(): VB

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep references to the destroyed view
        // hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Applied again on every resume, not only at view creation, so returning to the fragment
        // restores these modes. isSystemUiSkipped is not checked here.
        if (shouldDrawBehindSystemUi) {
            activity?.let { SystemUiUtils.enableImmersiveMode(it) }
        }
        if (isImmersiveSystemUi) {
            activity?.let { SystemUiUtils.hideSystemBars(it) }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Removes the activity window's background drawable, so only views paint the area behind
        // the content.
        activity?.window?.setBackgroundDrawable(null)
        super.onViewCreated(view, savedInstanceState)

        // Only written when it differs from the activity's current orientation.
        if (activity?.requestedOrientation != requestedOrientation) {
            activity?.requestedOrientation = requestedOrientation
        }
        // Returning here leaves insets and icon appearance untouched, but the background and
        // orientation changes above still apply.
        if (isSystemUiSkipped) {
            return
        }
        // Installed on the fragment's root view, so only that view receives bottom padding from
        // the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(view, ::applyBottomInset)
        val windowInsetsController = WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView
        )
        // Overrides the icon appearance set by the visibility flags: dark status icons for LIGHT,
        // light icons for every other type.
        windowInsetsController.isAppearanceLightStatusBars = statusBarType == ThemeMode.LIGHT
    }
}
