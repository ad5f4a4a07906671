package unnamed

/** Orders [LayoutNode]s, falling back to their hash codes on ties. */
private val modelORder: Comparator<LayoutNode> =
    object : Comparator<LayoutNode> {
        override fun compare(a: LayoutNode, b: LayoutNode): Int {
        val layer = a.P().compareTo(b.P())
        if (layer != 0) return layer
        // Hash codes can collide, so two distinct nodes may still compare as 0.
        return a.hashCode().compareTo(b.hashCode())
    }
}

public fun getModelORder(): Comparator<LayoutNode> {
  return modelORder
}
