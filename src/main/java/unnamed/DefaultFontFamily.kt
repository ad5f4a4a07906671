/*
 * Subclass of B35 that only overrides toString with a fixed label.
 */
package unnamed

internal class DefaultFontFamily : B35()
{
    override fun toString(): String = "FontFamily.Default"
}
