/*
 * Hover pointer-icon node identified by its traverse key. It rejects the Default and Text pointer
 * types and passes icon updates to pendingIcon only when that is non-null.
 */
package unnamed

class PointerHoverIconModifier(
    icon: PointerIcon,
    overrideDescendants: Boolean
) : PointerIconModifierNode(icon, overrideDescendants) {

    override val traverseKey = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    override fun updateIcon(icon: PointerIcon) {
        pendingIcon?.set(icon)
    }

    override fun isTypeAllowed(pointerType: PointerIconType) =
        !(pointerType == PointerIconType.Default ||
                pointerType == PointerIconType.Text)
}
