package unnamed

/**
 * Each function forwards its arguments unchanged to ChainSupport and returns the chain it yields.
 */
fun attach(target: Chainable, key: ChainKey, block: ChainBlock): Chainable =
    ChainSupport.attach(target, key, block)

// Variant taking a bit mask of the parameters to be filled with their defaults.
fun attachWithDefaults(
    target: Chainable,
    key: ChainKey,
    block: ChainBlock,
    defaultsMask: Int,
    marker: Any?,
): Chainable = ChainSupport.attachWithDefaults(target, key, block, defaultsMask, marker)

fun attachHandler(target: Chainable, handler: ChainHandler): Chainable =
    ChainSupport.attachHandler(target, handler)
