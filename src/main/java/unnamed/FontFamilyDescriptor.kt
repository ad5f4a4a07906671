/*
 * Font family descriptor whose toString returns fontFamilyName rather than name.
 */
package unnamed

internal class FontFamilyDescriptor(
    val name: String,
    private val fontFamilyName: String,
) : BaseFontFamily() {
    override fun toString(): String = fontFamilyName
}
