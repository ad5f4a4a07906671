package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The constructors are private. Build through create or empty so that an empty list always yields
 * the shared EMPTY instance.
 */
public class Attributes private constructor(
    attrs: List<Attribute<*>>,
) : AttributeMap<Attribute<*>, Attribute<*>>(), Iterable<Attribute<*>> {

    init {
        attrs.forEach { attr ->
            this.put(attr.key, attr)
        }
    }

    private constructor(attr: Attribute<*>) : this(listOf(attr))

    override fun getCompanion(): AttributeMapCompanion<Attribute<*>, Attribute<*>> = Companion

    public companion object Companion : AttributeMapCompanion<Attribute<*>, Attribute<*>>() {
        private val EMPTY: Attributes = Attributes(emptyList())

        // Reads without locking first; a missing value is computed and stored under the map's lock.
        override fun ConcurrentHashMap<String, Int>.getOrCompute(key: String, compute: (String) -> Int): Int {
            // putIfAbsent keeps any value another writer stored between the unlocked read and this
            // one.
            return this[key] ?: synchronized(this) {
                this[key] ?: compute(key).also { putIfAbsent(key, it) }
            }
        }

        public fun create(attributes: List<Attribute<*>>): Attributes {
            return if (attributes.isEmpty()) {
                empty()
            } else {
                Attributes(attributes)
            }
        }

        public fun empty(): Attributes = EMPTY
    }

    /**
     * Matches by key only, so an attribute with the same key but a different value counts as
     * contained.
     */
    public fun containsAttribute(attribute: Attribute<*>): Boolean {
        val index = Companion.getIndex(attribute.key)
        return items()[index] != null
    }

    public fun withAttribute(attribute: Attribute<*>): Attributes {
        // An attribute whose key is already present is never replaced; this is returned unchanged.
        if (containsAttribute(attribute)) {
            return this
        }

        if (isEmpty()) {
            return Attributes(attribute)
        }

        val list = toList() + attribute
        return create(list)
    }

    public fun withoutAttribute(attribute: Attribute<*>): Attributes {
        if (isEmpty()) {
            return this
        }

        // Removal compares whole attributes by equality, not by key. A same-key attribute with a
        // different value leaves this unchanged.
        val list = items().filter { it != attribute }

        if (list.size != items().size) {
            return create(list)
        } else {
            return this
        }
    }

    /**
     * Merges `other` attributes into this collection with [Attribute.merge]. Where `this` has an attribute, its
     * merge is called with the one from `other`; otherwise the attribute from `other` is merged with null.
     */
    public fun mergeAttributes(
        other: Attributes,
    ): Attributes {
        if (isEmpty() && other.isEmpty()) {
            return this
        }

        // Null merge results are dropped. If all of them drop, create returns the shared empty
        // instance.
        val newItems = keys().mapNotNull { index ->
            val first = items()[index]
            val second = other.items()[index]

            when (first) {
                null -> second?.merge(first)
                else -> first.merge(second)
            }
        }
        return create(newItems)
    }

    /**
     * Combines attributes in [this] and [other] key by key with [Attribute.plus]. Where `this` has no attribute,
     * the one from `other` is combined with null.
     */
    public operator fun plus(other: Attributes): Attributes {
        if (isEmpty() && other.isEmpty()) {
            return this
        }

        // As in mergeAttributes, null results are dropped before create is called.
        val newItems = keys().mapNotNull { index ->
            val first = items()[index]
            val second = other.items()[index]

            when (first) {
                null -> second?.plus(first)
                else -> first.plus(second)
            }
        }
        return create(newItems)
    }
}
