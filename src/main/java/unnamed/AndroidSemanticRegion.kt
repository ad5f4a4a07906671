/*
 * Wraps an android.graphics.Region behind SemanticRegion, passing set, intersect, subtract, bounds
 * and emptiness calls straight to it.
 */
package unnamed

import android.graphics.Region

internal class AndroidSemanticRegion (): SemanticRegion {
    private val region = Region()

    /**
     * Casts the argument, so any other SemanticRegion implementation throws ClassCastException;
     * like subtract, it returns Region.op's result, true when the region left behind is non-empty.
     */
    override fun intersect(region: SemanticRegion): Boolean {
        return this.region.op(
            (region as AndroidSemanticRegion).region,
            Region.Op.INTERSECT
        )
    }

    override fun subtract(rect: IntRect): Boolean {
        return region.op(
            rect.left,
            rect.top,
            rect.right,
            rect.bottom,
            Region.Op.DIFFERENCE
        )
    }

    override fun set(rect: IntRect) {
        region.set(
            rect.left,
            rect.top,
            rect.right,
            rect.bottom,
        )
    }

    override fun getBounds(): IntRect {
        return region.bounds.toIntRect()
    }

    override fun isEmpty(): Boolean {
        return region.isEmpty
    }
}
