/*
 * Shows a terms screen whose header uses classic views and whose body is a Compose tree driven by
 * a view model's UI state and side effects. Setup waits until the compose view has been laid out,
 * then pads the header below the status bar and mounts the content. Navigation callbacks handed to
 * the content go through the nav controller, either to any destination or to the terms destination
 * with a built address.
 */
package gr.dorberen.store.ui.bigwinnability.terms.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.bigwinnability.terms.viewmodel.BigWinnabilityTermsViewModel
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.BigWinnabilityTermsContent
import unnamed.ColorPalette
import unnamed.LoadingIndicator
import unnamed.R
import unnamed.RegisterLoading
import unnamed.TermsBinding
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog

class BigWinnabilityTermsFragment : BaseBindingFragment<TermsBinding>() {
    private val viewModel: BigWinnabilityTermsViewModel by viewModels()


    override fun isEdgeToEdge(): Boolean = true

    /**
     * Unpacks the destination id, optional arguments and options from the triple the content
     * passes up.
     */
    private fun navigateToScreen(item: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(item.first, item.second, item.third)
    }

    /**
     * The "text" argument is a fixed base address with the string resource appended, so a resource
     * of "/rules" yields the base followed by "/rules".
     */
    private fun navigateToTerms(navRes: Int) {
        findNavController().navigateToIdSafely(
            R.id.termsDestination, bundleOf(
                "text" to "https://rewards.example" + requireContext().getString(navRes)
            )
        )
    }

    override fun createBinding(): TermsBinding = TermsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the compose view is already laid out with no pending layout, setup runs at once;
        // otherwise it waits for the next layout pass.
        if (getBinding().composeView.isLaidOut && !getBinding().composeView.isLayoutRequested) {
            setupViews()
            setupComposeView()
        } else {
            getBinding().composeView.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes setup run once, though later layouts would
                    // fire it again.
                    v?.removeOnLayoutChangeListener(this)
                    setupViews()
                    setupComposeView()
                }
            })
        }
    }

    private fun setupViews() {
        getBinding().header.apply {
            // The screen draws edge to edge, so top padding equal to the status bar height keeps
            // the header below the status bar.
            val statusBarHeight = resources.getStatusBarHeight()
            root.setPadding(
                root.paddingLeft, statusBarHeight, root.paddingRight, root.paddingBottom
            )
            titleText.text = getString(R.string.home_keno_title)
            closeButton.setOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    private fun setupComposeView() {
        getBinding().composeView.apply {
            // Disposes the composition when the view lifecycle is destroyed, not the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                viewLifecycleOwner))
            setContent {
                AppTheme {
                    // Loading visibility starts as false until the shared flow emits.
                    val state = LoadingIndicator.visible.flow.collectAsStateWithLifecycle(false)
                    val contentState = viewModel.uiState.collectAsStateWithLifecycle()
                    val sideEffects = viewModel.sideEffects.collectAsStateWithLifecycle()
                    BigWinnabilityTermsContent(
                        contentState, sideEffects, ::navigateToScreen, ::navigateToTerms, { showAlertDialog(it) }
                    )
                    RegisterLoading(state)
                }
            }
        }
    }

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    override fun getStatusBarColorRes(): Int? = ColorPalette.statusBarColor
}
