/*
 * Describes a group node in a vector tree: a transform, a clip path, and an ordered list of
 * children that can be indexed, counted and iterated. The transform is built from rotation, pivot,
 * scale and translation. Equality and hashing compare every field by value, including the
 * children.
 */
package unnamed

/**
 * The defaults give a group with no transform: scale 1, and rotation, pivot and translation 0.
 */
class VectorGroup(
    val name: String = "",
    val rotation: Float = 0.0f,
    val pivotX: Float = 0.0f,
    val pivotY: Float = 0.0f,
    val scaleX: Float = 1.0f,
    val scaleY: Float = 1.0f,
    val translationX: Float = 0.0f,
    val translationY: Float = 0.0f,
    val clipPathData: List<PathNode> = emptyPathData(),
    private val children: List<VectorNode> = emptyList()
) : VectorNode(), Iterable<VectorNode> {

    operator fun get(index: Int): VectorNode = children[index]

    val size: Int get() = children.size

    override fun iterator(): Iterator<VectorNode> {
        // Wraps the children's iterator in an object that exposes only hasNext and next, so
        // callers cannot reach the list's own iterator.
        return object : Iterator<VectorNode> {
            val it = children.iterator()

            override fun hasNext(): Boolean = it.hasNext()

            override fun next(): VectorNode = it.next()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorGroup) return false
        if (name != other.name) return false
        if (rotation != other.rotation) return false
        if (pivotX != other.pivotX) return false
        if (pivotY != other.pivotY) return false
        if (scaleX != other.scaleX) return false
        if (scaleY != other.scaleY) return false
        if (translationX != other.translationX) return false
        if (translationY != other.translationY) return false
        if (clipPathData != other.clipPathData) return false
        if (children != other.children) return false
        return true
    }

    /**
     * Folds every field with factor 31 in the same order that equals checks them, so equal groups
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + pivotX.hashCode()
        result = 31 * result + pivotY.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + translationX.hashCode()
        result = 31 * result + translationY.hashCode()
        result = 31 * result + clipPathData.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }
}
