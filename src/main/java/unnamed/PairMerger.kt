/*
 * Merges a parent and a child accessibility action, keeping the parent's label and action when
 * present and otherwise taking the child's; one shared instance sits in the companion.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class PairMerger :
    Lambda<AccessibilityAction<ValueHolder<Boolean>>>(2),
    Function2<AccessibilityAction<ValueHolder<Boolean>>?, AccessibilityAction<ValueHolder<Boolean>>, AccessibilityAction<ValueHolder<Boolean>>> {

    override fun invoke(
        parentSpec: AccessibilityAction<ValueHolder<Boolean>>?,
        childSpec: AccessibilityAction<ValueHolder<Boolean>>
    ): AccessibilityAction<ValueHolder<Boolean>> {
        // Each field falls back on its own, so a parent with an action but no label yields the
        // child's label with the parent's action.
        return AccessibilityAction<ValueHolder<Boolean>>(
            label = parentSpec?.label ?: childSpec.label,
            action = parentSpec?.action ?: childSpec.action
        )
    }

    companion object {
        @JvmField
        val instance = PairMerger()
    }
}
