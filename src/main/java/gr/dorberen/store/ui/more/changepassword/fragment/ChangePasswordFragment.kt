package gr.dorberen.store.ui.more.changepassword.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.more.changepassword.viewmodel.ChangePasswordViewModel
import unnamed.BaseComposeFragment
import unnamed.ChangePasswordScreen
import unnamed.FragmentChangePasswordBinding
import unnamed.NavigationCommand
import unnamed.ObserveEvents
import unnamed.R
import unnamed.StatusBarStyle
import unnamed.StoreTheme
import unnamed.navigateTo
import unnamed.navigateToIdSafely

class ChangePasswordFragment : BaseComposeFragment<FragmentChangePasswordBinding>() {

    private val viewModel by viewModels<ChangePasswordViewModel>()

    override val titleRes: Int?
        get() = R.string.change_password

    override val statusBarStyle: StatusBarStyle
        get() = StatusBarStyle.LIGHT

    override fun inflateBinding() = FragmentChangePasswordBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than with the view so the listener still exists while the
        // view is torn down and rebuilt. The key must match the one the dialog sends, and a
        // missing flag reads as false, so only an explicit true reaches the view model.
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
            // Tie the composition to the view's lifecycle, not the fragment's, so it is disposed
            // when the view is destroyed even though the fragment stays on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )

            setContent {
                StoreTheme {
                    val state = viewModel.uiState.collectAsStateWithLifecycle()

                    val dialogState = viewModel.dialogStateFlow.collectAsStateWithLifecycle()

                    // Navigation commands arrive through the dialog state flow and are run here
                    // against this fragment's nav controller.
                    dialogState.ObserveEvents { event: NavigationCommand ->
                        when (event) {
                            NavigationCommand.Back -> findNavController().navigateUp()

                            is NavigationCommand.NavigateToId -> findNavController().navigateToIdSafely(
                                actionId = event.id,
                                args = event.args,
                                navOptions = event.navOptions
                            )

                            is NavigationCommand.NavigateToAction -> findNavController().navigateTo(event.navDirections)
                        }
                    }

                    ChangePasswordScreen(
                        changePasswordState = state
                    )
                }
            }
        }
    }
}
