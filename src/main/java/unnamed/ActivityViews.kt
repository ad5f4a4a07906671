package unnamed

import androidx.navigation.Navigation
import androidx.navigation.NavController
import android.app.Activity

/**
 * Finds the controller of an [Activity] by given view id
 *
 * @param id - view id
 */
fun Activity.findView(id: Int): NavController = Navigation.findNavController(this, id)
