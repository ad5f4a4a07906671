/*
 * Adds Modifier helpers for conditional chaining and for clicks that show no visual indication.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.modifyIf(condition: Boolean, modify: Modifier.() -> Modifier): Modifier {
    // When condition is false the receiver is returned unchanged and modify is never invoked.
    return if (condition) modify() else this
}

@SuppressLint("SuspiciousModifierThen")
fun Modifier.noRippleClickable(
    onClick: () -> Unit
): Modifier = then(
    Modifier.composed {
        val interactionSource = remember { MutableInteractionSource() }

        // The wrapper lambda is keyed on onClick, so it is rebuilt only when onClick changes.
        val clickableHandler = remember(onClick) {
            { onClick() }
        }

        clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = clickableHandler
        )
    }
)
