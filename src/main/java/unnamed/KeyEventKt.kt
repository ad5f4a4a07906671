/*
 * Adds a back-key test for KeyEvent and an empty function.
 */
package unnamed

import android.view.KeyEvent

inline val KeyEvent.isBackPress: Boolean
    get() = keyCode == KeyEvent.KEYCODE_BACK && F22.e(G22.b(this), F22.a.b())

fun noOp() {}
