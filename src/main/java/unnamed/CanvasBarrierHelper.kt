/*
 * Inserts a reorder barrier or an in-order barrier into a Canvas's recorded drawing. From API 29
 * the call is handed to CanvasApi29. Below that, the two hidden Canvas methods are looked up by
 * reflection on the first call, cached in the fields and invoked on every call. A failed lookup
 * leaves a field null, so later calls do nothing for that barrier.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.os.Build
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object CanvasBarrierHelper {

    /**
     * Set after the first lookup attempt, even a failed one, so the reflection is not repeated on
     * later calls.
     */
    private var reflectionReady = false

    private var insertInorderBarrierMethod: Method? = null

    private var insertReorderBarrierMethod: Method? = null

    @SuppressLint("SoonBlockedPrivateApi")
    public fun setReorderingBarrier(canvas: Canvas, reorderingAllowed: Boolean): Unit {
        if (Build.VERSION.SDK_INT >= 29) {
            CanvasApi29.setReorderingBarrier(canvas, reorderingAllowed)
            return
        }
        if (!reflectionReady) {
            try {
                if (Build.VERSION.SDK_INT == 28) {
                    // Looked up through Class.getDeclaredMethod itself to reach the hidden Canvas methods.
                    val forName = Class::class.java.getDeclaredMethod("getDeclaredMethod", String::class.java, Array<Class<*>>::class.java)
                    insertReorderBarrierMethod = forName.invoke(Canvas::class.java, "insertReorderBarrier", arrayOf<Class<*>>()) as Method?
                    insertInorderBarrierMethod = forName.invoke(Canvas::class.java, "insertInorderBarrier", arrayOf<Class<*>>()) as Method?
                } else {
                    insertReorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                    insertInorderBarrierMethod = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                }
                // getDeclaredMethod can return non-public methods, and making them accessible lets
                // invoke run without an IllegalAccessException.
                CanvasBarrierHelper.insertReorderBarrierMethod?.let { it.setAccessible(true) }
                CanvasBarrierHelper.insertInorderBarrierMethod?.let { it.setAccessible(true) }
            } catch (iae: IllegalAccessException) {
            } catch (ite: InvocationTargetException) {
            } catch (nsme: NoSuchMethodException) {
            }
            reflectionReady = true
        }
        try {
            // True selects the reorder barrier and false the in-order barrier; a null cached
            // method means the call is skipped.
            if (reorderingAllowed) {
                insertReorderBarrierMethod?.invoke(canvas)
            }
            if (!reorderingAllowed) {
                insertInorderBarrierMethod?.invoke(canvas)
            }
        } catch (iae2: IllegalAccessException) {
        } catch (ite2: InvocationTargetException) {
        }
    }
}
