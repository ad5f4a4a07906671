package unnamed

import java.util.NoSuchElementException

/**
 * A list iterator over a trie of 32-element arrays.
 *
 * @param root the root of the trie.
 * @param index the first element that should be returned by next.
 */
class TrieIterator2<E>(
  root: Array<Any?>,
  index: Int,
  size: Int,
  private var height: Int
) : PersistentListIterator<E>(index, size) {

  private var path = arrayOfNulls<Any?>(height)

  /**
   * When index equals size there is no leaf for it, so the path is loaded for index - 1 instead.
   */
  private var atEnd = index == size

  init {
    path[0] = root
    seekToLevel(index - if (atEnd) 1 else 0, 1)
  }

  private fun currentElement(): E {
    // The low five bits pick the slot in the leaf; index 37 gives slot 5.
    val idx = index and 0x1f
    @Suppress("UNCHECKED_CAST")
    return (path[height - 1] as Array<E>)[idx]
  }

  private fun seekToLevel(index: Int, startLevel: Int) {
    var level = startLevel
    var levelSeek = (height - level) * 5
    while (level < height) {
      @Suppress("UNCHECKED_CAST")
      path[level] = (path[level - 1] as Array<Any?>)[index.indexAtLevel(levelSeek)]
      level++
      levelSeek -= 5
    }
  }

  /**
   * Reloads the path below the lowest level whose index segment differs from [indexPredicate].
   */
  private fun stepBack(indexPredicate: Int) {
    var level = 0
    while (index.indexAtLevel(level) == indexPredicate) {
      level += 5
    }
    if (level > 0) {
      val startLevel = height - 1 - (level / 5)
      seekToLevel(index, startLevel+1)
    }
  }

  override fun next(): E {
    if (!hasNext()) throw NoSuchElementException()

    val result = currentElement()
    index++

    if (index == size) {
      atEnd = true
      return result
    }
    stepBack(0)

    return result
  }

  fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
    this.index = index
    this.size = size
    this.height = height
    if (path.size < height) {
      path = arrayOfNulls(height)
    }
    val startLevel = 1
    path[0] = root
    atEnd = index == size
    seekToLevel(index - if (atEnd) 1 else 0, startLevel)
  }

  override fun previous(): E {
    if (!hasPrevious()) throw NoSuchElementException()

    index--

    return if (atEnd) {
      atEnd = false
      currentElement()
    } else {
      // A low segment of 31 means the index just crossed back into the previous leaf.
      stepBack(31)
      currentElement()
    }
  }
}
