/*
 * Contract for an IconSource that can also supply an IconPainter.
 */
package unnamed

interface PainterProvider : IconSource {
   fun getPainter(): IconPainter
}
