/*
 * Wraps the parts of an alert dialog's content (title, text, buttons, shape, colours) in an object
 * that can be called as a composable (Composer, Int) lambda. Each call either passes every stored
 * field to K6.f or skips the group.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class AlertDialogContentLambda(
    internal val title: (Composer, Int) -> Unit,
    internal val modifier: Modifier,
    internal val text: (Composer, Int) -> Unit,
    internal val buttons: (Composer, Int) -> Unit,
    internal val shape: Shape,
    internal val containerColor: Long,
    internal val contentColor: Long
) : (Composer, Int) -> Unit {

    fun alertDialogContent(composer: Composer, changed: Int) {
        // The body runs when the low two bits of changed are not 2, or when shouldExecute allows
        // it. For example, changed = 2 leaves the choice to skip with the composer.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            K6.f(
                title,
                modifier,
                text,
                buttons,
                shape,
                containerColor,
                contentColor,
                composer,
                0,
                0
            )
            return
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(composer: Composer, changed: Int) {
        alertDialogContent(composer, changed)
    }
}
