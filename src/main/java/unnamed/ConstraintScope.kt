/*
 * Hands out constraint references in call order and tags modifiers with a reference and its
 * constraint block. nextRef and the RefFactory methods draw from one shared list indexed by
 * nextIndex. reset rewinds that index, so the same sequence of calls after a reset returns the
 * same reference objects. constrainAs attaches a parent-data modifier that produces a
 * ConstrainedState.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Density

class ConstraintScope : ConstraintSetBuilder(null) {

    private var applyConstraints: Boolean = false
    private var refFactory: RefFactory? = null
    private var baseIndex = 0
    private var nextIndex = baseIndex
    private val refs = mutableListOf<ConstrainedRefs>()

    override fun reset() {
        super.reset()
        nextIndex = baseIndex
    }

    fun Modifier.constrainAs(
        ref: ConstrainedRefs,
        constrainBlock: (ConstrainScope).() -> Unit,
    ): Modifier {
        // The block runs at once only when applyConstraints is set; the modifier is appended
        // either way.
        if (applyConstraints) {
            val container = getOrCreateReference(ref)
            constrainBlock.invoke(ConstrainScope(ref.getConstrain(), container))
        }
        return this.then(
            ConstrainAsModifier(
                ref = ref,
                constrainBlock = constrainBlock
            )
        )
    }

    /**
     * Example: on a fresh scope, index 0 finds nothing and nextIndex becomes 1, so
     * ConstrainedRefs(1) is stored at list index 0; after reset, the same call returns that stored
     * object.
     */
    fun nextRef() = refs.getOrNull(nextIndex++)
        ?: ConstrainedRefs(nextIndex).also { refs.add(it) }

    fun getRefFactory(): RefFactory {
        return refFactory ?: RefFactory().also { refFactory = it }
    }

    inner class RefFactory {
        /**
         * Each method just calls nextRef, so the order of calls, not the method name, decides
         * which reference comes back.
         */
        fun firstRef(): ConstrainedRefs = nextRef()
        fun secondRef(): ConstrainedRefs = nextRef()
        fun thirdRef(): ConstrainedRefs = nextRef()
        fun fourthRef(): ConstrainedRefs = nextRef()
        fun fifthRef(): ConstrainedRefs = nextRef()
    }

    // Modifier that carries a reference and its constraint block as parent data.
    private class ConstrainAsModifier(
        private val ref: ConstrainedRefs,
        private val constrainBlock: (ConstrainScope).() -> Unit,
    ) : ParentDataModifier, InspectorValueInfo(debugInspectorInfo {
        name = "constrainAs"
        properties["ref"] = ref
        properties["constrainBlock"] = constrainBlock
    }) {
        override fun Density.modifyParentData(parentData: Any?): Any {
            return ConstrainedState(ref, constrainBlock)
        }

        // Both the ref and the block's identity count, so a new lambda instance or a different ref
        // makes the modifier unequal.
        override fun equals(other: Any?): Boolean {
            val otherModifier = other as? ConstrainAsModifier
            return ref == otherModifier?.ref && constrainBlock === otherModifier.constrainBlock
        }

        // Hashing only the block agrees with equals, since equal modifiers always share the same
        // block instance.
        override fun hashCode(): Int {
            return constrainBlock.hashCode()
        }
    }
}
