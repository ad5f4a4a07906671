package unnamed

import android.app.Activity

/**
 * Finds the controller of an [Activity] by given view id
 *
 * @param id - view id
 */
fun Activity.findView(id: Int): jb3 = md3.c(this, id)
