/*
 * Walks the characters of text from start (inclusive) to end (exclusive) through the java.text
 * CharacterIterator interface, using one cursor that every move updates and clone copies. The
 * cursor may rest at end, where current returns DONE.
 */
package unnamed

import java.text.CharacterIterator

class CharSequenceIterator(
	private val text: CharSequence,
	private val start: Int,
	private val end: Int
) : CharacterIterator {
	
	private var currentIndex = start
	
	override fun getBeginIndex(): Int = start
	
	override fun getEndIndex(): Int = end
	
	override fun getIndex(): Int = currentIndex
	
	override fun clone(): Any {
		return CharSequenceIterator(text, start, end).also {
			it.currentIndex = currentIndex
		}
	}
	
	override fun current(): Char {
		return when (currentIndex) {
			end -> CharacterIterator.DONE
			else -> text[currentIndex]
		}
	}
	
	override fun first(): Char {
		currentIndex = start
		return current()
	}
	
	override fun last(): Char {
		currentIndex = when {
			// With an empty range the cursor stays at end, so DONE is returned.
			start == end -> {
				end
			}
			else -> {
				end - 1
			}
		}
		return current()
	}
	
	override fun next(): Char {
		currentIndex++
		when {
			// Clamping keeps repeated next calls at end, each returning DONE; with start 0, end 3,
			// cursor 2 moves to 3 and stops.
			currentIndex >= end -> {
				currentIndex = end
				return CharacterIterator.DONE
			}
			else -> return text[currentIndex]
		}
	}
	
	override fun previous(): Char {
		when {
			currentIndex <= start -> {
				return CharacterIterator.DONE
			}
			else -> {
				currentIndex--
				return text[currentIndex]
			}
		}
	}
	
	override fun setIndex(position: Int): Char {
		if (position > end || start > position) {
			throw IllegalArgumentException("invalid position")
		}
		currentIndex = position
		return current()
	}
}
