/*
 * Caches image vectors by theme and resource id, holding each entry through a weak reference so
 * the cache never keeps it alive. A lookup returns null once the entry has been collected.
 * removeStaleEntries must be called on configuration changes to drop entries that were collected
 * or whose configFlags need new resources.
 */
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import java.lang.ref.WeakReference

class ImageVectorCache {
    /**
     * A map key stays until removeStaleEntries or clear, even after its value is collected.
     */
    private val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    fun removeStaleEntries(configChanges: Int) {
        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()

            val value = next.value.get()
            // Dropped when the value was collected, or when Configuration.needNewResources says
            // the changed bits affect this entry's configFlags.
            if (value == null ||
                Configuration.needNewResources(
                    configChanges,
                    value.configFlags
                )
            ) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove()
            }
        }
    }

    operator fun get(key: Key): ImageVectorEntry? {
        val weakReference = cache[key]
        // Null both for an unknown key and for an entry already collected.
        return weakReference?.get()
    }

    operator fun set(key: Key, imageVectorEntry: ImageVectorEntry) {
        // Replaces any earlier entry under an equal key.
        cache[key] = WeakReference(imageVectorEntry)
    }

    fun clear() {
        cache.clear()
    }

    /**
     * Equality uses both theme and id, so one id under two themes gives two separate entries.
     */
    class Key(
        private val theme: Resources.Theme,
        private val id: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false

            if (theme != other.theme) return false
            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            var result = theme.hashCode()
            result = 31 * result + id.hashCode()
            return result
        }

        override fun toString(): String {
            return "Key(theme=$theme, id=$id)"
        }

    }

    /**
     * configFlags holds the configuration bits that removeStaleEntries compares against the
     * changes.
     */
    class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageVectorEntry) return false

            if (imageVector != other.imageVector) return false
            if (configFlags != other.configFlags) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageVector.hashCode()
            result = 31 * result + configFlags.hashCode()
            return result
        }

        override fun toString(): String {
            return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
        }

    }
}
