/*
 * Lists items by index; implementers must supply itemCount and renderItem, while the other members
 * have defaults.
 */
package unnamed

import androidx.compose.runtime.Composable

interface IndexedItemSource {

    fun itemCount(): Int

    fun indexOfKey(key: Any): Int = -1

    @Composable
    fun renderItem(index: Int, key: Any): Unit

    fun getItemType(index: Int): Any = ComposableItemType.forIndex(index)

    fun getContentType(index: Int): Any? = null
}
