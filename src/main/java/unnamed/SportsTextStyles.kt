/*
 * Builds one TextStyle at file load and hands that same instance to every getDefaultTextStyle
 * caller.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

private val paragraphStyle = Pg2(Pg2.a.b.a(), Pg2.d.b.b(), null)
private val textStyle = TextStyle.Default.copy(
    platformStyle = FalseStateHolder2.platformTextStyle(),
    lineHeightStyle = paragraphStyle
)

fun getDefaultTextStyle(): TextStyle {
    return textStyle
}
