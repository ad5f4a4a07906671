/*
 * Detects the shared separator by reference identity, not structural equality.
 */
package unnamed

fun isSeparator(keyHolder: KeyHolder): Boolean = keyHolder === SeparatorKeys.separator
