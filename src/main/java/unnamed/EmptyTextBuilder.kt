package unnamed

import androidx.compose.runtime.Composable

/**
 * A singleton whose resolve always returns an empty string.
 */
object EmptyTextBuilder: StringBuilderUiModel {

    @Composable
    override fun resolve() = ""
}
