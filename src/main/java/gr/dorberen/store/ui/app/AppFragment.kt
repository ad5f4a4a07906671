package gr.dorberen.store.ui.app

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import unnamed.BaseFragment
import unnamed.ThemeMode

class AppFragment : BaseFragment<AppBinding>() {
    val titleResId: Int?
        get() = R.id.appFragment

    override val statusBarType: ThemeMode
        get() = ThemeMode.LIGHT

    override fun createBinding(): AppBinding {
        return AppBinding.inflate(layoutInflater)
    }

    private fun setupViews() {
        binding.composeView.apply {
            // Disposal is tied to the view lifecycle rather than the fragment, so the composition
            // is released when the view is destroyed even if the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                StoreTheme {
                    AppNavHost(::navigateUp, ::safeNavigateToDirection, ::safeNavigateToDestination)
                }
            }
        }
    }

    fun navigateUp() {
        findNavController().navigateUp()
    }

    fun safeNavigateToDestination(
        @IdRes destId: Int,
        args: Bundle?,
        navOptions: NavOptions?
    ) {
        navigateToIdSafely(findNavController(), destId, args, navOptions)
    }

    fun safeNavigateToDirection(directions: NavDirections) {
        navigateToAction(findNavController(), directions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        }

    }
}
