/*
 * Maps keys to scopes compactly. A key's first scope is stored bare and becomes a set only when a
 * second distinct scope arrives. Removals drop a key once it has no scopes left.
 */
package unnamed

import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.collection.mutableScatterMapOf

// Each key holds either a single scope or a MutableScatterSet of scopes.
@JvmInline
value class ScopeMap<Key : Any, Scope : Any>(
    val map: MutableScatterMap<Any, Any> = mutableScatterMapOf(),
) {

    fun clearMap() = map.clear()

    fun containsElement(element: Key): Boolean = map.containsKey(element)

    fun sizeOf(): Int = map.size

    @Suppress("UNCHECKED_CAST")
    fun removeScope(
        key: Key,
        scope: Scope,
    ): Boolean {
        val value = map[key] ?: return false

        if (value is MutableScatterSet<*>) {
            val set = value as MutableScatterSet<Scope>

            val removed = set.remove(scope)
            if (removed) {
                // Dropping the key when its set empties means every key left in the map still has
                // at least one scope.
                if (set.isEmpty()) map.remove(key)
            }
            return removed
        } else {
            // Single element
            if (value == scope) {
                map.remove(key)
                return true
            }
        }

        return false
    }

    @Suppress("UNCHECKED_CAST")
    fun removeScopeFromAll(
        scope: Scope,
    ) {
        // Removes the scope from every set, then drops each key whose set is now empty or whose
        // bare value is that exact instance.
        map.removeIf { _, value ->
            if (value is MutableScatterSet<*>) {
                val set = value as MutableScatterSet<Scope>
                set.remove(scope)
                set.isEmpty()
            } else {
                value === scope
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun putScope(
        key: Key,
        scope: Scope,
    ) {
        val old = map[key]

        val newValue: Any = if (old == null) {
            scope
        } else if (old is MutableScatterSet<*>) {
            val existingSet = old as MutableScatterSet<Scope>
            existingSet.add(scope)
            old
        } else if (old !== scope) {
            val newSet = MutableScatterSet<Scope>()
            newSet.add(old as Scope)
            newSet.add(scope)
            newSet
        } else {
            old
        }
        map[key] = newValue
    }

    fun putValue(
        key: Key,
        value: Scope,
    ) {
        // Overwrites any existing bare value or set without merging.
        map[key] = value
    }
}
