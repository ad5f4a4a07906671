package unnamed

// Composition local whose default value is null.
val localsProvider: Uh0<Mh0?> = ai0.j {
    createDefaultValue()
}

/**
 * Always returns null, so readers of localsProvider must handle a missing value.
 */
private fun createDefaultValue(): Mh0? = null
