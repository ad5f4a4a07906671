/*
 * A LabelResolver that always resolves to the fixed string it was given.
 */
package unnamed

import androidx.compose.runtime.Composable

class StringTextModel(private val text: String) : LabelResolver {

    @Composable
    override fun resolve(): String {
        return text
    }
}
