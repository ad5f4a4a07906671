/*
 * Adds a View extension that returns a NavController for the view.
 */
package unnamed

import androidx.navigation.NavController
import android.view.View

fun View.getViewModelOwner(): NavController = yZ5.a(this)
