package unnamed

import android.content.Context
import android.graphics.Canvas

class EmptyDrawLayout(context: Context) : DrawChildLayout(context) {

    /**
     * Children are never drawn, because super.dispatchDraw is never called.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // No drawing dispatch
    }

    // Hidden View hook, left empty
    protected fun dispatchGetDisplayList() {
    }
}
