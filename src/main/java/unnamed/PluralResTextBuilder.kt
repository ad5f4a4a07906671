/*
 * Resolves a plural string resource inside composition. The plural form is chosen from quantity,
 * and placeholders are filled from params in order.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource

class PluralResTextBuilder(
    private val res: Int,
    private val quantity: Int,
    private vararg val params: Any
) : LabelResolver {
    @Composable
    override fun resolve(): String {
        return pluralStringResource(
            id = res,
            count = quantity,
            formatArgs = *params
        )
    }
}
