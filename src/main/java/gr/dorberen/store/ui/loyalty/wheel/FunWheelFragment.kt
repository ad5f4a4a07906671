/*
 * Hosts the fun wheel screen, drawn in Compose inside a view-based fragment. Its view model is
 * scoped to the funWheelGraph back-stack entry, so destinations in that graph share one instance.
 * onCreate registers a back-press gate and a listener for "args" fragment results. onViewCreated
 * waits until the compose view is laid out, then builds the views, subscribes to the view model
 * and calls initFunWheel. View model events become navigation calls or dialogs.
 */
package gr.dorberen.store.ui.loyalty.wheel

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.DialogUtils
import unnamed.FragmentFunWheelBinding
import unnamed.FunWheelScreen
import unnamed.NavigationUtils
import unnamed.R
import unnamed.navigateToId

class FunWheelFragment : BaseFragment<FragmentFunWheelBinding>() {
    /**
     * Lazy, so the lookup runs on first use, once the fragment has a nav controller;
     * getBackStackEntry throws if funWheelGraph is not on the back stack.
     */
    private val navBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.funWheelGraph)
    }
    private val viewModel by viewModels<FunWheelViewModel>(
        ownerProducer = { navBackStackEntry },
        extrasProducer = { navBackStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { defaultViewModelProviderFactory }
    )


    /**
     * Starts enabled, so back presses are swallowed while spinEnabled is false or null. Once
     * spinning is allowed, the callback disables itself for good and re-dispatches, letting the
     * next handler or the default behaviour run.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (viewModel.spinEnabled.value == true) {
                isEnabled = false
                activity?.onBackPressed()
            }
        }
    }

    override fun createBinding(): FragmentFunWheelBinding {
        return FragmentFunWheelBinding.inflate(layoutInflater)
    }

    fun hasOwnToolbar() = true
    fun showsBottomBar() = false

    private fun observeViewModel() {
        // Observers use viewLifecycleOwner, so they are dropped with the view and re-added on the
        // next layout setup.
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            navigate(it); }

        viewModel.loadFailed.observe(viewLifecycleOwner) {
            showErrorDialog(it)
        }

        viewModel.noPrize.observe(viewLifecycleOwner) {
            showPrizeNotWonDialog(it)
        }
    }

    private fun navigate(resId: Int) {
        findNavController().navigateToId(resId, null, null)
    }


    private fun setupToolbar() {
        with(binding.toolbar) {
            title.text = getString(R.string.funWheelTitle)
            backButton.setOnClickListener(::onBackClick)
            title.setTextColor(Color.WHITE)
            backButton.setColorFilter(Color.WHITE)
            divider.setBackgroundColor(Color.WHITE)
            toolbarLayout.setBackgroundResource(R.drawable.toolbarBackground)
        }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun setupViews() {
        setupToolbar()
        binding.composeView.setContent {
            AppTheme(false) {
                FunWheelScreen(viewModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to the fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)

        // "draws" and "history" open the deep-link destination with the action passed as
        // "section", popping up to popUpDestination inclusively. "close" goes back. A missing or
        // unknown action is ignored.
        setFragmentResultListener(requestKey = "args") { _, bundle ->
            bundle.getString("action")?.let {
                when(it) {
                    "draws", "history" -> {
                        NavigationUtils.navigateClearing(
                            navController = findNavController(),
                            id = R.id.deeplinkDestination,
                            args = bundleOf("section" to it),
                            clearCurrentAndDescendants = true,
                            navOptions = NavigationUtils.popUpToOptions(R.id.popUpDestination, true)
                        )
                    }
                    "close" -> activity?.onBackPressed()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentRoot = binding.composeView

        // If the view is already laid out with no pending layout, setup runs now. Otherwise it
        // waits for the first layout pass, so the Compose content starts with real dimensions.
        if (contentRoot.isLaidOut && !contentRoot.isLayoutRequested) {
            setupViews()
            observeViewModel()
            viewModel.initFunWheel()
        } else {
            contentRoot.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener is removed before setup, so setup, observers and
                        // initFunWheel run once rather than on every later layout change.
                        v.removeOnLayoutChangeListener(this)
                        setupViews()
                        observeViewModel()
                        viewModel.initFunWheel()
                    }
                }
            )
        }
    }

    /**
     * When the dialog's callback runs, true leaves the screen through the back path and false
     * keeps the user on the wheel.
     */
    private fun showErrorDialog(it: Boolean) {
        DialogUtils.showMessageDialog(this, message = R.string.genericError, false) {
            if (it) activity?.onBackPressed()
        }
    }

    private fun showPrizeNotWonDialog(it: Unit) {
        DialogUtils.showInfoDialog(this, message = R.string.prizeNotWonMessage, cta = R.string.prizeNotWonCta, false)
    }
}
