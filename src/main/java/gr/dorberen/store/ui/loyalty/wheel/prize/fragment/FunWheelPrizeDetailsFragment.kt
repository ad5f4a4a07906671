/*
 * Shows fun wheel prize details in a Compose bottom sheet that outside touches cannot dismiss. Its
 * FunWheelViewModel is scoped to the funWheelGraph back stack entry, so it shares state with the
 * other screens in that graph. Once the compose view is laid out, the fragment sets the content
 * and starts observing the view model. Closing, whether by the back key or by the screen's
 * callbacks, pops this sheet and posts an "args" fragment result whose "action" is either "close"
 * or the string the screen supplies.
 */
package gr.dorberen.store.ui.loyalty.wheel.prize.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.loyalty.wheel.FunWheelViewModel
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.FunWheelPrizeDetailsScreen
import unnamed.R
import unnamed.launchReviewFlow

class FunWheelPrizeDetailsFragment : ComposeBottomSheetFragment() {
    // Shared with the fun wheel navigation graph's back stack entry
    private val viewModel: FunWheelViewModel by viewModels(
        ownerProducer = {
            findNavController().getBackStackEntry(R.id.funWheelGraph)
        },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    override fun isOutsideTouchEnabled() = false

    fun getDimAmount() = 1f

    fun isDimBehind() = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // If getComposeViewOrNull returns null, nothing is set up or observed. Setup runs at once
        // if layout is done with no request pending; otherwise a listener runs it after the next
        // layout pass.
        getComposeViewOrNull()?.let { dialogLayout ->
            if (ViewCompat.isLaidOut(dialogLayout) && !dialogLayout.isLayoutRequested) {
                // Layout is already done – safe to set up
                setupViews()
                observeViewModel()
            } else {
                // Wait until layout is complete
                dialogLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first makes setup run once, so later layout
                        // changes don't set the content again or register duplicate observers.
                        v.removeOnLayoutChangeListener(this)
                        setupViews()
                        observeViewModel()
                    }
                })
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener { _, keyCode, event -> handleBackKey(keyCode, event) }
        }

    private fun handleBackKey(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Only ACTION_UP closes, so one back press closes once rather than on both its down and up
        // events. Returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            closeScreen()
        }
        return false
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Each dismissEvent launches the review flow, and each toastMessage pair triggers a
            // navigation.
            dismissEvent.observe(
                viewLifecycleOwner,
                ::showReviewDialog
            )
            toastMessage.observe(
                viewLifecycleOwner,
                ::showDialog
            )
        }
    }

    /**
     * The first value is the navigation destination or action id and the second is its argument
     * bundle.
     */
    private fun showDialog(pair: Pair<Int, Bundle>) {
        findNavController().navigate(
            pair.first,
            pair.second
        )
    }

    private fun setupViews() {
        getComposeViewOrNull()?.apply {
            val view = this@FunWheelPrizeDetailsFragment.viewModel
            val navigateToTeam: (String) -> Unit = { action -> navigateWithAction(action) }
            val onClose: () -> Unit = { closeScreen() }
            setContent {
                AppTheme { FunWheelPrizeDetailsScreen(view, navigateToTeam, onClose) }
            }
        }
    }

    private fun showReviewDialog(unit: Unit) {
        activity?.let { launchReviewFlow(it) }
    }

    private fun closeScreen() {
        findNavController().popBackStack()
        setFragmentResult(
            "args",
            bundleOf("action" to "close")
        )
    }

    private fun navigateWithAction(action: String) {
        // This pops the sheet and then posts an "args" result with the given action, using the
        // same key as closeScreen.
        findNavController().popBackStack()
        setFragmentResult(
            "args",
            bundleOf("action" to action)
        )
    }
}
