/*
 * Modifier extensions that append a pointer or a stylus hover-icon element to the modifier chain.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerHoverIconModifierElement
import androidx.compose.ui.input.pointer.StylusHoverIconModifierElement

/**
 * Sets [icon] as the pointer hover icon of this element.
 */
fun Modifier.pointerHoverIcon(
    icon: PointerIcon,
    overrideDescendants: Boolean = false
): Modifier = this.then(PointerHoverIconModifierElement(icon, overrideDescendants))

/**
 * Unlike pointerHoverIcon, overrideDescendants has no default here, and a touchBoundsExpansion
 * must also be passed through.
 */
fun Modifier.stylusHoverIcon(
    icon: PointerIcon,
    overrideDescendants: Boolean,
    touchBoundsExpansion: TouchBoundsExpansion
): Modifier = this.then(StylusHoverIconModifierElement(icon, overrideDescendants, touchBoundsExpansion))
