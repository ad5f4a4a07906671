package unnamed

import androidx.compose.runtime.Composable

/**
 * A singleton whose build always returns an empty string.
 */
object EmptyTextBuilder: StringBuilderUiModel {

    @Composable
    override fun build() = ""
}
