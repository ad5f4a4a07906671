package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** A label from a string resource [text], formatted with [args]. */
class StringResTextBuilder(val text: Int, vararg val args: Any) : LabelResolver {
    @Composable
    override fun resolve(): String = stringResource(text, *args)
}

/** A text that resolves in composition, under the other names the code gives it. */
typealias StringBuilderUiModel = LabelResolver
typealias ResourceText = StringResTextBuilder
typealias ResourceText2 = StringResTextBuilder
