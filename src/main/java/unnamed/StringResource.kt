/*
 * Holds a string resource id and its format arguments, resolving them to text only during
 * composition.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

open class StringResource(@StringRes val resId: Int, vararg val params: Any) {

    object Empty : StringResource(R.string.empty_text, emptyArray<String>())

    /**
     * Passes the raw text as the only format argument of text_format.
     */
    class Text(text: String) : StringResource(R.string.text_format, text)

    @Composable
    fun build(): String = stringResource(resId, *params)
}
