/*
 * Sealed hierarchy of shape outlines, each reporting a bounding box: an arbitrary path, a plain
 * rectangle, or a rounded rectangle.
 */
package unnamed

sealed class Outline3 {

    /**
     * An outline backed by a [path].
     */
    class OutlineGeneric constructor(val path: PathBuffer) : Outline3() {

        /**
         * Recomputed from the path on every read. This class keeps reference equality because it
         * does not override equals.
         */
        override val bounds: GeometryRect
            get() = path.getBounds()

    }

    /**
     * A rectangular outline.
     */
    class OutlineRectangle constructor(val rect: GeometryRect) : Outline3() {

        override val bounds: GeometryRect
            get() = rect

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OutlineRectangle) return false

            if (rect != other.rect) return false

            return true
        }

        override fun hashCode(): Int {
            return rect.hashCode()
        }

    }

    /**
     * A rounded rectangle outline; [path] is only built when the rounded rectangle is not simple.
     */
    class OutlineRounded constructor(val roundRect: RoundRect) : Outline3() {

        /**
         * Built once at construction. It is null when isSimple holds, so callers must check for
         * null before drawing with it.
         */
        val path: PathBuffer? = if (isSimple(roundRect)) {
            null
        } else {
            PathFactory.createPath().apply {
                addRoundRect(roundRect)
            }
        }

        override val bounds: GeometryRect
            get() = roundRect.boundingRect

        /**
         * Equality and hashCode use only roundRect, since path is derived from it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OutlineRounded) return false

            if (roundRect != other.roundRect) return false

            return true
        }

        override fun hashCode(): Int {
            return roundRect.hashCode()
        }

    }

    /**
     * The bounding box of the outline.
     */
    abstract val bounds: GeometryRect
}
