/*
 * Builds a BaseSwitch either from one typeface or from a list of font configs.
 */
package unnamed

public fun fromTypeface(typeface: FontTypeface): BaseSwitch = TypefaceFamily(typeface)

public fun fromFonts(vararg fonts: ViewConfig): BaseSwitch = FontListFamily(fonts.asList())
