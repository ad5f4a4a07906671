/*
 * Hosts a Compose preferences screen inside a fragment with a view-binding header, and turns the
 * view model's events into navigation, dialogs and going back. onCreate registers a fragment
 * result listener that tells the view model when the success dialog is dismissed. onViewCreated
 * sets up the header and Compose content, subscribes to the view model's events for the view's
 * lifetime, and only then asks the view model to load the preferences.
 */
package gr.dorberen.store.ui.more.changecommunication

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.ChangeCommunicationPrefsScreen
import unnamed.FragmentComposeWithHeaderBinding
import unnamed.R
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.hideKeyboard
import unnamed.navigateToIdSafely
import unnamed.showAlertDialog

/**
 * This is the fragment responsible for displaying the change communication preferences screen
 */
class ChangeCommunicationPrefsFragment : BaseFragment<FragmentComposeWithHeaderBinding>() {

    private val viewModel by viewModels<ChangeCommunicationPrefsViewModel>()
    /**
     * Lazy, so resources are first read when the views are set up; the fragment is attached to a
     * context by then.
     */
    private val statusBarHeight: Int by lazy { resources.getStatusBarHeight() }

    override val statusBarType: ThemeMode
        get() = ThemeMode.LIGHT

    private fun navigateUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )
    }

    /**
     * The Unit parameter only lets this match the type of successDialogEvents; the value is
     * ignored.
     */
    private fun navigateUpUI(unit: Unit) {
        findNavController().navigateUp()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
            // and are not stacked when the view is recreated.
            navigationEvents.observe(viewLifecycleOwner) {
                navigateUI(it)
            }
            successDialogEvents.observe(viewLifecycleOwner) {
                navigateUpUI(it)
            }
            errorMessages.observe(viewLifecycleOwner) {
                showAlertDialog(it)
            }
        }
    }

    private fun setupHeader() = binding.header.run {
        title.setText(getString(R.string.change_communication_prefs_title))
        backButton.setOnClickListener {
            it.hideKeyboard()
            findNavController().navigateUp()
        }
    }

    private fun setupViews() {
        setupHeader()
        binding.header.root.run {
            // Only the top padding changes, to the status bar height, so the header content sits
            // below the status bar.
            setPadding(
                paddingLeft,
                statusBarHeight,
                paddingRight,
                paddingBottom
            )
        }
        binding.composeView.setContent {
            AppTheme {
                ChangeCommunicationPrefsScreen(viewModel)
            }
        }
    }

    fun useBinding() = true

    override fun createBinding() = FragmentComposeWithHeaderBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This callback acts only when the flag is true; a missing key reads as false.
        setFragmentResultListener("CHANGE_COMMUNICATION_PREFS_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_SUCCESSFUL_ACTION_DISMISS")) {
                viewModel.onSuccessDialogDismissed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Runs after the observers are attached, so events raised during loading have someone
        // listening; it repeats each time the view is recreated.
        viewModel.initCommunicationPrefs()
    }
}
