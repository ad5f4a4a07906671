package unnamed

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.Saver

/**
 * Construct a [Saver] with the provided [save] and [restore] methods.
 *
 * ```
 * class App() {
 *     private val mapSaver = listSaver(
 *         save = { listOf(it.text, it.textColor) },
 *         restore = { MapModel(it[0], it[1]) }
 *     )
 * }
 * ```
 *
 * [save] should be written such that the object returned by [restore] is the same as
 * [save]'s input.
 *
 * @param save function to save the value
 * @param restore function to restore the value
 */
public fun <Original, Saveable : Any> listSaver(
    save: SaverScope.(value: Original) -> List<Saveable?>,
    restore: (value: List<Saveable?>) -> Original?
): Saver<Original, Any> = Saver(
    save = { saveList(save, it) },
    restore = @Suppress("UNCHECKED_CAST") (restore as (Any) -> Original?)
)

/**
 * A null item is allowed. Any other item must pass canBeSaved, or require throws
 * IllegalArgumentException naming its index.
 */
private fun <Original, Saveable : Any> SaverScope.saveList(
    save: SaverScope.(value: Original) -> List<Saveable?>,
    value: Original
): Any? {
    val list = save(value)
    list.forEachIndexed { index, item ->
        require(item == null || canBeSaved(item)) {
            "item at index $index can't be saved: $item"
        }
    }
    // An empty list saves as null. Otherwise the items are copied into a new ArrayList.
    return if (list.isNotEmpty()) ArrayList(list) else null
}
