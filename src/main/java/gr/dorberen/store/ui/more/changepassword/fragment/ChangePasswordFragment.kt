/*
 * Shows the change-password screen as Compose content inside a view-bound fragment. A
 * fragment-scoped ChangePasswordViewModel supplies the UI state that the screen draws and a dialog
 * state flow whose navigation events become NavController calls. A fragment result reporting that
 * the success dialog was dismissed is forwarded to the view model. The result listener is
 * registered in onCreate, while the Compose content is set up only after the view is created.
 */
package gr.dorberen.store.ui.more.changepassword.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.more.changepassword.viewmodel.ChangePasswordViewModel
import unnamed.BaseFragment
import unnamed.ChangePasswordScreen
import unnamed.FragmentChangePasswordBinding
import unnamed.NavigationEvent
import unnamed.ObserveEvents
import unnamed.R
import unnamed.ThemeMode
import unnamed.StoreTheme
import unnamed.navigateToAction
import unnamed.navigateToIdSafely

class ChangePasswordFragment : BaseFragment<FragmentChangePasswordBinding>() {

    private val viewModel by viewModels<ChangePasswordViewModel>()

    val titleRes: Int?
        get() = R.string.change_password

    override val statusBarType: ThemeMode
        get() = ThemeMode.LIGHT

    override fun createBinding() = FragmentChangePasswordBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key reads as false, so only a result carrying true for the dismiss key reaches
        // the view model.
        setFragmentResultListener("CHANGE_PASSWORD_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_SUCCESSFUL_ACTION_DISMISS")) {
                viewModel.handleSuccessDialogDismissed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        binding.composeView.apply {
            // Ties disposal to the view lifecycle rather than the fragment's, so the composition
            // ends when the view is destroyed even if the fragment stays on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )

            setContent {
                StoreTheme {
                    // Collection pauses while the view lifecycle is below STARTED.
                    val state = viewModel.uiState.collectAsStateWithLifecycle()

                    val dialogState = viewModel.dialogStateFlow.collectAsStateWithLifecycle()

                    dialogState.ObserveEvents { event: NavigationEvent ->
                        when (event) {
                            NavigationEvent.PopBackStack -> findNavController().navigateUp()

                            is NavigationEvent.NavigateToDestination -> findNavController().navigateToIdSafely(
                                actionId = event.id,
                                args = event.args,
                                navOptions = event.navOptions
                            )

                            is NavigationEvent.NavigateToAction -> findNavController().navigateToAction(event.direction)
                        }
                    }

                    // The State object itself is passed, not its current value.
                    ChangePasswordScreen(
                        changePasswordState = state
                    )
                }
            }
        }
    }
}
