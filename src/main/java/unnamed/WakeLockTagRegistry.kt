/*
 * Tags wake locks by weak key, so an entry vanishes once its lock is garbage-collected.
 */
package unnamed

import android.os.PowerManager
import java.util.WeakHashMap

internal object WakeLockTagRegistry {
    val wakeLockTags =
        WeakHashMap<
            PowerManager.WakeLock,
            String
        >()
}
