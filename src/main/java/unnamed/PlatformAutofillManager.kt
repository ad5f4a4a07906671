/*
 * Forwards autofill events to Android's AutofillManager, passing the semantics id as the virtual
 * child id of the given view. Visibility changes go through the Vr helper instead of calling the
 * manager directly.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue

class PlatformAutofillManager(
    private val manager: AutofillManager,
) : gE3 {
    /**
     * Reports a changed value for the virtual child.
     */
    override fun a(
        view: View,
        semanticsId: Int,
        autofillValue: AutofillValue?,
    ) {
        manager.notifyValueChanged(view, semanticsId, autofillValue)
    }

    override fun b(
        view: View,
        semanticsId: Int,
    ) {
        manager.notifyViewExited(view, semanticsId)
    }

    /**
     * Asks the framework to start autofill for the child at these bounds.
     */
    override fun c(
        view: View,
        semanticsId: Int,
        bounds: Rect,
    ) {
        manager.requestAutofill(view, semanticsId, bounds)
    }

    override fun commit() {
        manager.commit()
    }

    override fun d(
        view: View,
        semanticsId: Int,
        isVisible: Boolean,
    ) {
        Vr.a.a(view, manager, semanticsId, isVisible)
    }

    override fun e(
        view: View,
        semanticsId: Int,
        bounds: Rect,
    ) {
        manager.notifyViewEntered(view, semanticsId, bounds)
    }
}
