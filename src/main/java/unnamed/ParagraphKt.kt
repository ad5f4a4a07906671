/*
 * Forwards paragraph inputs to ud.a, passing placeholders ahead of density and the font resolver.
 * Placeholders default to empty.
 */
package unnamed

public fun createParagraph(
    text: String,
    style: if5,
    annotations: List<Zg.d<out Zg.a>>,
    density: yF0,
    fontFamilyResolver: Aq1.b,
    placeholders: List<Zg.d<JD3>> = emptyList(),
): Cw3 {
    return ud.a(text, style, annotations, placeholders, density, fontFamilyResolver)
}
