/*
 * Builds, for each horizontal link, an array object from the target id, the target anchor's name,
 * the margin and the gone margin in that order. It then passes that array to the container object,
 * keyed by this reference's own anchor name.
 */
package unnamed

import androidx.constraintlayout.core.parser.a
import androidx.constraintlayout.core.parser.d

abstract class ConstraintReferenceBase(private val containerObject: d, index: Int) : Linkable {

    /**
     * This is computed once from the constructor index, so every link made through this reference
     * uses the same key.
     */
    private val anchorName: String = AnchorNameMapper.horizontalAnchorToName(index)

    final override fun linkTo(anchor: ConstraintSetBuilder.HorizontalAnchor, margin: Float, goneMargin: Float) {
        val anchorName = AnchorNameMapper.horizontalAnchorToName(anchor.index)
        val anchorArray: a = JO(CharArray(0))
        anchorArray.D(MO.D(anchor.id.toString()))
        anchorArray.D(MO.D(anchorName))
        anchorArray.D(KO(margin))
        anchorArray.D(KO(goneMargin))
        containerObject.s0(this@ConstraintReferenceBase.anchorName, anchorArray)
    }

}
