/*
 * Provides list helpers: a null filter, string joining with an optional limit and transform, and
 * two throwing helpers. joinToString fills a StringBuilder through joinTo, which calls
 * appendElement for each item.
 */
package unnamed

fun <T : Any> List<T?>.filterNotNull(): List<T> {
    // The new list is presized to the full list, and the source list is left unchanged.
    val list = ArrayList<T>(size)
    for (i in indices) {
        val element = get(i)
        if (element != null) {
            list.add(element)
        }
    }
    return list
}

private fun <T, A : Appendable> List<T>.joinTo(
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?
): A {
    buffer.append(prefix)
    var count = 0
    for (i in indices) {
        val element = get(i)
        // The separator comes before the limit check, so with limit 2 on [a, b, c] the third pass
        // appends ", " and then breaks, giving "a, b, ...".
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) {
            appendElement(buffer, element, transform)
        } else break
    }

    // This is reached only when elements were dropped; a negative limit never adds truncated.
    if (limit in 0 until count) {
        buffer.append(truncated)
    }
    buffer.append(postfix)
    return buffer
}


fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String = joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()

fun throwNoSuchElement(message: String): Nothing {
    throw NoSuchElementException(message)
}

fun throwUnsupported(message: String) {
    throw UnsupportedOperationException(message)
}

private fun <T> appendElement(buffer: Appendable, element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> buffer.append(transform(element))
        // A null element also matches here and is appended as "null".
        element is CharSequence? -> buffer.append(element)
        element is Char -> buffer.append(element)
        else -> buffer.append(element.toString())
    }
}
