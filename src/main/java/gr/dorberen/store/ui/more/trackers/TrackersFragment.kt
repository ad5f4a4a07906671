/*
 * Shows a screen with phone, email and SMS entries and a reduced toolbar. The toolbar is padded
 * below the status bar, has a centred title and an invisible back view and action icon. Its view
 * model is scoped to this fragment. Taps are forwarded to the view model, whose NavDirections
 * events are observed with the view lifecycle and passed to the nav controller. Click and touch
 * listeners are attached only once the root view has been laid out. System back presses are
 * swallowed for as long as the fragment's lifecycle keeps the callback active.
 */
package gr.dorberen.store.ui.more.trackers

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import unnamed.BaseFragment
import unnamed.DimenResources
import unnamed.FragmentTrackersBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.ViewUtils
import unnamed.navigateToAction
import unnamed.statusBarHeight

class TrackersFragment : BaseFragment<FragmentTrackersBinding>() {

    /**
     * The owner is the fragment itself, so the view model lives in this fragment's own
     * ViewModelStore rather than the activity's or a navigation graph's.
     */
    private val storeOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) {
        this
    }

    /**
     * Because storeOwner is this fragment, the casts succeed and the fragment's default extras and
     * factory are used. The fallbacks apply only if storeOwner is changed to an owner without
     * defaults.
     */
    private val viewModel by createViewModelLazy(
        TrackersViewModel::class,
        { storeOwner.viewModelStore },
        {
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        {
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: this@TrackersFragment.defaultViewModelProviderFactory
        },
    )
    /**
     * Read once on first use and then reused as the toolbar's top padding.
     */
    private val topInset by lazy { resources.statusBarHeight() }

    override fun createBinding(): FragmentTrackersBinding = FragmentTrackersBinding.inflate(layoutInflater)

    fun isBackEnabled(): Boolean = true
    override val statusBarType get() = ThemeMode.LIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so it stops intercepting when the
        // fragment stops and is removed when it is destroyed. Back presses are then handled by
        // other callbacks again.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are consumed without any action on this screen.
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeNavigation()
    }

    private fun observeNavigation() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not collect duplicate observers.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { navDirections -> navigate(navDirections) }
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    /**
     * Toolbar setup runs right away. Listeners are attached immediately only if the root is
     * already laid out with no pending layout; otherwise they wait for the first layout change.
     */
    private fun setupListeners() {
        binding.bindViews()
        val root = binding.root
        if (root.isLaidOut && !root.isLayoutRequested) {
            clickListeners()
            bindTouchListeners()
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // The listener removes itself first, so later layouts do not attach the click
                    // and touch listeners again.
                    v?.removeOnLayoutChangeListener(this)
                    clickListeners()
                    bindTouchListeners()
                }
            })
        }
    }

    private fun FragmentTrackersBinding.bindViews() {
        toolbar.apply {
            // Only the top padding is replaced by the status bar height; the left, right and
            // bottom padding stay as they were.
            root.applyPadding(topInset = topInset)
            title.setToolBarTitle(getString(R.string.trackersTitle))
            back.applyBackState()
            actionImg.applyVisibilityState()
        }
    }

    /**
     * The cast throws if the title's parent is not a ConstraintLayout. Assigning layoutParams back
     * requests a new layout so the cleared margins take effect.
     */
    private fun TextView.setToolBarTitle(text: String) {
        setText(text)
        gravity = Gravity.CENTER
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(0, 0, 0, 0)
        }.let { lp ->
            layoutParams = lp
        }
    }

    private fun View.applyBackState() {
        // INVISIBLE rather than GONE keeps the back view's space in the toolbar, with vertical
        // margins taken from the toolbarBackMargin dimension.
        visibility = View.INVISIBLE
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            val margin = context.resources.getDimensionPixelSize(DimenResources.toolbarBackMargin)
            setMargins(0, margin, 0, margin)
        }.let { lp ->
            layoutParams = lp
        }
    }

    private fun ImageView.applyVisibilityState() {
        setImageResource(R.drawable.toolbarActionIcon)
        // The icon is set but hidden, and it still takes up its space because it is INVISIBLE.
        visibility = View.INVISIBLE
        (layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(0, 0, 0, 0)
        }.let { lp ->
            layoutParams = lp
        }
    }

    private fun View.applyPadding(topInset: Int) =
        setPadding(paddingLeft, topInset, paddingRight, paddingBottom)

    /**
     * Each tap only notifies the view model; any resulting screen change arrives through
     * navigationEvents.
     */
    private fun clickListeners() {
        binding.phone.setOnClickListener { viewModel.onPhoneClicked() }
        binding.email.setOnClickListener { viewModel.onEmailClicked() }
        binding.sms.setOnClickListener { viewModel.onSmsClicked() }
    }

    /**
     * Only the phone and email views are passed to the touch helper; the SMS view gets a click
     * listener alone.
     */
    private fun bindTouchListeners() = ViewUtils.bindTouchListeners(binding.phone, binding.email)
}
