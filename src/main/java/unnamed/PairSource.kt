/*
 * Declares a decoder that also yields a first and second part.
 */
package unnamed

internal interface PairSource : Decoder2, CompositeDecoder {
    fun first(): FirstPart

    fun second(): SecondPart
}
