package unnamed

import androidx.collection.MutableScatterMap
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Creates a [SaveableStateRegistry] with the restored values, if any.
 */
fun createRegistry(
    restoredValues: Map<String, List<Any?>>?,
    canBeSaved: (Any) -> Boolean,
): SaveableStateRegistry = RestorableStateRegistry(restoredValues, canBeSaved)

/**
 * Also true for empty text, because all() holds when there are no characters.
 */
fun isWhiteSpace(text: CharSequence) = text.all { it.isWhitespace() }

/**
 * Sized to this map's size up front so putAll does not need to grow the map.
 */
internal fun <K, V> Map<K, V>.toStateMap(): MutableScatterMap<K, V> =
    MutableScatterMap<K, V>(size).also { it.putAll(this) }

/**
 * Holds the current registry; null when none is provided.
 */
val LocalSaveableStateRegistry =
    staticCompositionLocalOf<SaveableStateRegistry?> { null }
