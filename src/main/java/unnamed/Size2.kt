/*
 * Width and height pair; UNSPECIFIED marks both dimensions as undefined.
 */
package unnamed

public data class Size(public val width: Dimension, public val height: Dimension) {
  internal companion object {
    @JvmField
    public val UNSPECIFIED: Size = Size(Dimension.Undefined, Dimension.Undefined)
  }
}
