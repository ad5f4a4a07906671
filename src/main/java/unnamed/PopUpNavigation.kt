package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** Goes to [destinationResId], popping the back stack up to it, so it is left as the top entry only once. */
fun NavController.navigateToIdWithPopUp(destinationResId: Int) =
    navigateToId(destinationResId, null, NavOptions.Builder().setPopUpTo(destinationResId, true).build())
