/*
 * Factory functions for IntList values: one shared empty list, and new mutable lists filled with
 * the given ints.
 */
package unnamed

private val EMPTY_LIST: IntList = MutableIntList(0)

fun emptyIntList(): IntList = EMPTY_LIST

fun intListOf(element1: Int): IntList = mutableIntListOf(element1)

fun intListOf(vararg elements: Int): IntList {
    return MutableIntList(elements.size).apply { addAll(_size, elements) }
}

fun mutableIntListOf(element1: Int): MutableIntList = MutableIntList(1).apply { add(element1) }
