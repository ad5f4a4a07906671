/*
 * Picks an ImeInputConnection wrapper by platform level: InputConnectionApi34 on API 34 and newer,
 * InputConnectionLegacy below that. Both receive the delegate and the close callback.
 */
package unnamed

import android.os.Build
import android.view.inputmethod.InputConnection

internal fun createInputConnection(
    delegate: InputConnection,
    onConnectionClosed: (ImeInputConnection) -> Unit,
): ImeInputConnection =
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
            InputConnectionApi34(delegate, onConnectionClosed)

        else ->
            InputConnectionLegacy(delegate, onConnectionClosed)
    }
