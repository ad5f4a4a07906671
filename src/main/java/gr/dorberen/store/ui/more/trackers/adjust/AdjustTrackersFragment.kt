/*
 * Shows the tracker-adjustment screen. It hosts a Compose TrackersScreen and wires the save, apply
 * and cancel buttons to AdjustTrackersViewModel, passing along the trackerCategories navigation
 * argument. The view model's four LiveData streams are turned into NavController calls. onCreate
 * registers a fragment-result listener that calls dismissDialog on a successful result.
 * onViewCreated builds the views, attaches the observers and then asks for the tracker status. If
 * the root view has not been laid out yet, content and click listeners are set only after the
 * first layout pass.
 */
package gr.dorberen.store.ui.more.trackers.adjust

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.R
import unnamed.AdjustTrackersArgs
import unnamed.AdjustTrackersBinding
import unnamed.AppSurface
import unnamed.BaseBindingFragment
import unnamed.ThemeMode
import unnamed.TrackersScreen
import unnamed.ViewLinker
import unnamed.WindowInsetsUtil

class AdjustTrackersFragment :
    BaseBindingFragment<AdjustTrackersBinding>() {

    private val args: AdjustTrackersArgs by navArgs()
    /**
     * The owner producer returns this fragment, so the view model is scoped to it, and the same
     * instance is handed to TrackersScreen.
     */
    private val viewModel: AdjustTrackersViewModel by viewModels(
        { this }
    )

    /**
     * Read from resources on first access in bindViews, so the fragment must be attached by then.
     * After that the value is cached for the life of this instance.
     */
    private val topInset: Int by lazy {
        WindowInsetsUtil.topInset(resources)
    }

    override fun createBinding(): AdjustTrackersBinding {
        return AdjustTrackersBinding.inflate(layoutInflater)
    }

    fun hasTopInset(): Boolean = true

    private fun navigateToDestination(@IdRes destinationResId: Int) {
        findNavController().navigate(destinationResId)
    }

    private fun navigateToDirections(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    /**
     * first is the destination id, second the argument bundle and third the nav options. Either of
     * the last two may be null, and all three go straight to NavController.navigate.
     */
    private fun navigateWithTriple(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigate(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )
    }

    /**
     * The Unit argument is ignored. It exists only so the dismissEvent observer can forward its
     * value.
     */
    private fun navigateUp(unit: Unit) {
        findNavController().navigateUp()
    }

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than onViewCreated, so it is tied to the fragment's
        // lifecycle and not to its view. A missing flag reads as false, and then nothing happens.
        setFragmentResultListener("CHANGE_TRACKERS_PREFS_RESULT") { _, bundle ->
            val resultOfDialog = bundle.getBoolean("BUNDLE_SUCCESSFUL_ACTION_DISMISS")
            if (resultOfDialog) {
                viewModel.dismissDialog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up and observers attached before the status load is requested.
        setupViews()
        observeViewModel()

        viewModel.loadTrackersStatus()
    }

    private fun observeViewModel() {
        with(viewModel) {

            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not stack duplicates.
            navigationEvent.observe(viewLifecycleOwner, object : Observer<NavDirections> {
                override fun onChanged(it: NavDirections) {
                    forward(it)
                }

                private fun forward(it: NavDirections) {
                    this@AdjustTrackersFragment.navigateToDirections(it)
                }
            })

            dismissEvent.observe(viewLifecycleOwner, object : Observer<Unit> {
                override fun onChanged(it: Unit) {
                    forward(it)
                }

                private fun forward(it: Unit) {
                    this@AdjustTrackersFragment.navigateUp(it)
                }
            })

            // The Int emitted here is used as a navigation destination id, not as text to display.
            message.observe(viewLifecycleOwner, object : Observer<Int> {
                override fun onChanged(it: Int) {
                    forward(it)
                }

                private fun forward(it: Int) {
                    this@AdjustTrackersFragment.navigateToDestination(it)
                }
            })

            resultEvent.observe(viewLifecycleOwner, object : Observer<Triple<Int, Bundle?, NavOptions?>> {
                override fun onChanged(it: Triple<Int, Bundle?, NavOptions?>) {
                    forward(it)
                }

                private fun forward(it: Triple<Int, Bundle?, NavOptions?>) {
                    this@AdjustTrackersFragment.navigateWithTriple(it)
                }
            })
        }
    }

    private fun bindViews() {
        binding.apply {
            toolbar.apply {
                // Only the top padding is replaced, with the status-bar inset. The other three
                // sides keep their layout values.
                root.setPadding(root.paddingLeft, topInset, root.paddingRight, root.paddingBottom)
                titleTextView.setText(getString(R.string.adjust_trackers_title))
                // Close navigates up directly, without going through the view model.
                closeButton.setOnClickListener(::onCloseClick)
            }
        }
    }

    private fun setupViews() {
        bindViews()

        binding.also { binding ->
            binding.root.run {
                // The content is set up only once the root view has been laid out
                if (isLaidOut && !isLayoutRequested) {
                    binding.composeView.setContent {
                        AppSurface {
                            TrackersScreen(
                                viewModel = viewModel
                            )
                        }
                    }

                    binding.saveButton.setOnClickListener {
                        // Save and apply both send the unchanged trackerCategories argument. The
                        // difference lies only in which view model method handles it.
                        viewModel.saveSelections(args.trackerCategories)
                    }

                    binding.applyButton.setOnClickListener {
                        viewModel.applySelections(args.trackerCategories)
                    }

                    binding.cancelButton.setOnClickListener {
                        viewModel.showMessage()
                    }

                    ViewLinker.link(binding.saveButton, binding.applyButton)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            // The listener removes itself first, so later layout passes do not set
                            // the content and click listeners again.
                            v.removeOnLayoutChangeListener(this)

                            binding.composeView.setContent {
                                AppSurface {
                                    TrackersScreen(
                                        viewModel = viewModel
                                    )
                                }
                            }

                            binding.saveButton.setOnClickListener {
                                viewModel.saveSelections(args.trackerCategories)
                            }

                            binding.applyButton.setOnClickListener {
                                viewModel.applySelections(args.trackerCategories)
                            }

                            binding.cancelButton.setOnClickListener {
                                viewModel.showMessage()
                            }

                            ViewLinker.link(binding.saveButton, binding.applyButton)
                        }
                    })
                }
            }
        }
    }

    /**
     * The View parameter is unused. It is there so the method reference fits View.OnClickListener.
     */
    private fun onCloseClick(view: View) {
        findNavController().navigateUp()
    }

}
