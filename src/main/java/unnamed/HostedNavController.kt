package unnamed

import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The controller of the NavHostFragment this container holds. */
fun FragmentContainerView.hostedNavController(): NavController = getFragment<NavHostFragment>().navController
