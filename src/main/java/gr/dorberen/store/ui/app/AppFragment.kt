/*
 * Hosts the store's Compose UI inside a fragment and routes every navigation request from it to
 * this fragment's NavController. setupViews installs the composition in the binding's compose view
 * and hands AppNavHost three function references for going up, following directions and opening a
 * destination id. onViewCreated builds the views first, then asks for notification permission
 * where the platform needs it.
 */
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
import gr.dorberen.store.R
import unnamed.AppNavHost
import unnamed.BaseFragment
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.navigateToAction
import unnamed.navigateToIdSafely
import unnamed.requestPermissions

class AppFragment : BaseFragment<AppBinding>() {
    /**
     * Read on every access; it always returns R.id.appFragment, so it is never null despite its
     * nullable type.
     */
    val titleResId: Int?
        get() = R.id.appFragment

    override val statusBarType: ThemeMode
        get() = ThemeMode.LIGHT

    override fun createBinding(): AppBinding {
        return AppBinding.inflate(layoutInflater)
    }

    private fun setupViews() {
        binding.composeView.apply {
            // Ties disposal to the view lifecycle rather than the fragment, since a fragment on
            // the back stack can outlive its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                StoreTheme {
                    // The composables get function references instead of the controller, so each
                    // navigation call resolves findNavController at call time.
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
        findNavController().navigateToIdSafely(destId, args, navOptions)
    }

    fun safeNavigateToDirection(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so older versions
        // skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        }

    }
}
