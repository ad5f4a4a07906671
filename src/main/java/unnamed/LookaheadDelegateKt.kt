package unnamed

/**
 * Walks up from this delegate's layout node while the parent has a lookahead root: when that
 * root is virtual it steps to the parent itself, otherwise it jumps to the root. Returns the
 * lookahead delegate of the node reached.
 */
fun qr2.rootLookaheadDelegate(): qr2 {
    var node = this.u2()
    // Stops at the first node whose parent has no lookahead root. The !! calls below rely on this
    // check.
    while (node.A0()?.k0() != null) {
        node = if (node.A0()!!.k0()!!.Y0()) {
            node.A0()!!
        } else {
            node.A0()!!.k0()!!
        }
    }
    return node.w0().W2()!!
}
