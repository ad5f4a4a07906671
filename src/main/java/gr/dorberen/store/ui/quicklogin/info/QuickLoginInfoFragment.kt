package gr.dorberen.store.ui.quicklogin.info

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.BaseFragment
import unnamed.FragmentQuickLoginInfoBinding
import unnamed.QuickLoginInfoFragmentArgs
import unnamed.R
import unnamed.ThemeMode
import unnamed.matchWidths
import unnamed.navigateToAction
import unnamed.navigateToDestination

/**
 *  [androidx.fragment.app.Fragment] that shows the information about
 *  enabling the Quick Login for the user.
 */
class QuickLoginInfoFragment : BaseFragment<FragmentQuickLoginInfoBinding>() {

  fun shouldHideNavigationBackButton(): Boolean = true

  private val navArgs: QuickLoginInfoFragmentArgs by navArgs()

  private val viewModel: QuickLoginInfoViewModel by viewModels()

  /**
   * Enabled from creation, so every back press opens the dismiss prompt instead of popping this
   * screen.
   */
  private val backCallback: OnBackPressedCallback by lazy {
    object : OnBackPressedCallback(true) {
      // custom code to handle back press
      override fun handleOnBackPressed() {
        viewModel.onDismissPrompt()
      }
    }
  }

  /**
   * Inflates the binding layout for the quick login screen.
   */
  override fun createBinding() = FragmentQuickLoginInfoBinding.inflate(layoutInflater)

  /**
   * Adds a callback to handle the back button navigation.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Tied to this fragment's lifecycle, so the dispatcher drops the callback once the fragment is
    // destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
  }

  /**
   * Sets up the views and observes the ViewModel.
   * @param view the view of the fragment.
   * @param savedInstanceState object with properties of the saved state.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupViews()
    observeViewModel()

    // Called after the observers are attached, and again on every view recreation, so the viewed
    // event is logged each time.
    viewModel.initFromArgs(
      navArgs.fromLobby,
      navArgs.requestKey,
      navArgs.popDestinationRes
    )
  }

  /**
   * Uses the light appearance for this screen.
   */
  override val statusBarType get() = ThemeMode.LIGHT

  /**
   * Observes the events from the ViewModel.
   */
  private fun observeViewModel() {
    // Observers use the view lifecycle so they detach when the view is destroyed and do not pile
    // up on recreation.
    viewModel.navigate
      .observe(viewLifecycleOwner) { direction ->
        navigate(direction)
      }
    viewModel.navigateUpWithResult
      .observe(viewLifecycleOwner) { requestKey ->
        navigateUpWithResult(requestKey)
      }
    viewModel.dialog.observe(viewLifecycleOwner) { dialogData ->
      showDialog(dialogData)
    }

    viewModel.dismiss
      .observe(viewLifecycleOwner) {
        showDismissQuickLoginPrompt(it)
      }
  }

  /**
   * Set the click listeners on the buttons for the user to interact with,
   * once the root view is laid out.
   * Also gives both buttons the same width.
   */
  private fun setupViews() = with(binding) {
    // Define a utility method to set up the views
    val setupViewsUtilityMethod = {
      // set the click listener for the allow button
      allowButton.setOnClickListener { viewModel.onContinue() }
      // set the click listener for the later button
      laterButton.setOnClickListener { viewModel.onLaterClicked() }
      // set the click listener for the info button
      infoButton.setOnClickListener { viewModel.onShowInfoDialog() }
      // give both buttons the same width
      matchWidths(allowButton, laterButton)
    }

    // check if the root view is already laid out
    if (root.isLaidOut && !root.isLayoutRequested) {
      // Root view is already laid out, execute the setup method immediately
      setupViewsUtilityMethod()
    } else {
      // Root view is not laid out yet, add the OnLayoutChangeListener
      root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        // Removes itself first so the setup runs exactly once, after the first layout pass.
        override fun onLayoutChange(
          v: View, left: Int, top: Int, right: Int, bottom: Int,
          oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
          // remove the listener to prevent repeated execution
          v.removeOnLayoutChangeListener(this)

          // Deferred until layout so matchWidths works on buttons that have been laid out.
          setupViewsUtilityMethod()
        }
      })
    }
  }

  private fun navigate(directions: NavDirections) {
    findNavController().navigateToAction(directions)
  }

  private fun navigateUpWithResult(requestKey: String) {
    findNavController().navigateUp()
    // The result is delivered under the caller's requestKey with QUICK_LOGIN_INFO_RESULT set to
    // true.
    setFragmentResult(
      requestKey,
      bundleOf("QUICK_LOGIN_INFO_RESULT" to true)
    )
  }

  private fun showDialog(dialogData: Pair<Int, Bundle>) {
    // The dialog is opened through the parent's nav controller; without a parent nothing is shown.
    val parentFragment = parentFragment ?: return
    val navController = parentFragment.findNavController() ?: return

    navController.navigateToDestination(dialogData.first, dialogData.second)
  }

  private fun showDismissQuickLoginPrompt(unit: Unit) {
    AlertDialog.Builder(requireContext())
      .setTitle(R.string.dismissQuickLoginPromptTitle)
      .setMessage(R.string.dismissQuickLoginPromptText)
      .setPositiveButton(R.string.dismissQuickLoginPromptConfirm) { di, _ ->
        di.dismiss()
        // Only the confirm button continues the dismiss flow; cancel just closes the dialog and
        // stays here.
        viewModel.onConfirmDismiss()
      }
      .setNegativeButton(R.string.dismissQuickLoginPromptCancel) { di, _ -> di.dismiss() }
      .show()
  }

  companion object
}
