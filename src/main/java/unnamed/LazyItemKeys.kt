package unnamed

/**
 * Resolves a composition key for a [PagedItems] entry by index, using [keyOf] when provided. Falls back
 * to a placeholder key for the index ([keyOf] null, or the entry is not loaded yet).
 */
internal fun <T : Any> PagedItems<T>.indexedItemKey(
    keyOf: ((T) -> Any)?,
): (Int) -> Any = { index ->
    keyOf?.let { function -> peekItem(index)?.let(function) } ?: placeholderKey(index)
}
