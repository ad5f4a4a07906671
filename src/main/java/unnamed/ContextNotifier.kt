/*
 * Holds one shared Context and passes it to registered ContextAction listeners. setContext
 * attaches it to every listener already added, and addListener attaches the current one at once,
 * so a listener gets the context whichever call comes first.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextNotifier {
    @Volatile
    private var context: Context? = null
    private val listeners = CopyOnWriteArraySet<ContextAction>()

    fun setContext(context: Context) {
        this.context = context
        for (listener in listeners) {
            listener.attach(context)
        }
    }

    fun getContext(): Context? = context

    /**
     * No listener is called here; only the stored value is dropped.
     */
    fun clearContext() {
        context = null
    }

    fun addListener(listener: ContextAction) {
        val context = context
        if (context != null) {
            listener.attach(context)
        }
        listeners.add(listener)
    }

    fun removeListener(listener: ContextAction) {
        listeners.remove(listener)
    }
}
