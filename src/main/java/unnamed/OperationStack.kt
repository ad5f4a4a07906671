/*
 * Records a queue of Operation objects with their int and object arguments, packed into three
 * growable parallel arrays, and later replays them in push order. addOperation reserves each
 * operation's intCount and objectCount slots at the end of the arrays. SlotWriter then fills the
 * top operation's object slots. execute walks the queue with a Cursor2 that hands each operation
 * its own slice, then clears everything. moveTopTo pops the newest operation and its arguments
 * onto another stack.
 */
package unnamed

class OperationStack : SelectBase() {
    private var pendingMarker = 0

    /**
     * Holds the object arguments of all queued operations back to back in push order; only the
     * first objectSize entries are in use.
     */
    @JvmField
    var objects: Array<Any?> = arrayOfNulls<Any>(InitialCapacity)

    @JvmField
    var objectSize: Int = 0

    /**
     * Holds the int arguments in the same packed order; entries past intSize are not zeroed, so an
     * unwritten slot keeps an earlier value.
     */
    @JvmField
    var ints: IntArray = IntArray(InitialCapacity)

    @JvmField
    var intSize: Int = 0

    @JvmField
    var operations: Array<Operation?> = arrayOfNulls(InitialCapacity)

    @JvmField
    var count: Int = 0

    // Grows by the current size (at most MaxGrowSize), but never below the required size.
    private fun growCapacity(currentSize: Int, requiredSize: Int): Int =
        (currentSize + currentSize.coerceAtMost(MaxGrowSize)).coerceAtLeast(requiredSize)

    /**
     * Copies the whole current array into the larger one; for example, size 16 with 20 required
     * gives max(16 + 16, 20) = 32.
     */
    private fun growInts(size: Int, writeCount: Int) {
        val newSize: Int = growCapacity(size, writeCount)
        val newInts = IntArray(newSize)
        ints.copyInto(newInts, 0, 0, size)
        ints = newInts
    }

    private fun growObjects(size: Int, writeCount: Int) {
        val newSize: Int = growCapacity(size, writeCount)
        val newObjects = arrayOfNulls<Any>(newSize)
        System.arraycopy(this.objects, 0, newObjects, 0, size)
        objects = newObjects
    }

    /**
     * This is called only when count equals the array size, so the array grows from 16 to 32, and
     * from 2048 to 3072 once the 1024 step cap applies.
     */
    private fun growOperations() {
        val newSize: Int = this.count + this.count.coerceAtMost(MaxGrowSize)
        val newOperations = arrayOfNulls<Operation>(newSize)
        System.arraycopy(this.operations, 0, newOperations, 0, this.count)
        operations = newOperations
    }

    /**
     * Object slots are nulled so finished operations release their references, while ints are only
     * logically dropped.
     */
    fun clear() {
        count = 0
        intSize = 0
        objects.fill(null, 0, objectSize)
        objectSize = 0
    }

    fun runAtDepth(operation: Operation) {
        // The shift binds after the subtraction, so for intCount 3 the mask is -1 ushr 29 = 7. An
        // intCount of 0 selects 0 directly.
        val depth: Int = operation.intCount
        // Compares the pending mask with a mask of the operation's int count.
        if (pendingMarker == (if (depth == 0) 0 else -1) ushr 32 - depth) {
            operation.objectCount
        }
    }

    /**
     * Each operation runs with the cursor positioned on its own int and object slices, in the
     * order the operations were added.
     */
    fun execute(
        applier: NodeApplier<*>,
        slots: SlotTable2,
        rememberManager: RememberManager,
        errorContext: PageSource,
    ) {
        if (isNotEmpty()) {
            Cursor2().also { cursor ->
                do {
                    val op = cursor.currentOperation()
                    op.run(
                        cursor = cursor,
                        applier = applier,
                        slots = slots,
                        rememberManager = rememberManager,
                        errorContext = errorContext
                    )
                } while (cursor.moveNext())
            }
        }
        // The stack is reset even when empty; if an operation throws, this line is not reached and
        // the queue stays filled.
        clear()
    }

    val size: Int
        get() = count

    fun isEmpty(): Boolean = size == 0

    fun isNotEmpty(): Boolean = size != 0

    /**
     * Moves the top operation of this stack onto [other].
     */
    fun moveTopTo(other: OperationStack) {
        // Pops the newest operation and nulls its slot; the stack must not be empty.
        val operation = operations[--this.count]!!
        operations[this.count] = null
        // Must come before other.objects and other.ints are read, since addOperation can replace
        // those arrays and reserves the destination slots at their end.
        other.addOperation(operation)
        val objects = objects
        val otherObjects = other.objects
        val objectsToMove = operation.objectCount
        val objectToMoveIndex = objectSize - objectsToMove
        // Points at the slots just reserved on other. For example, if other.objectSize became 5
        // after adding an operation with 2 objects, the copy targets indices 3 and 4.
        val otherInsertIndex = other.objectSize - objectsToMove
        System.arraycopy(objects, objectToMoveIndex, otherObjects, otherInsertIndex, objectSize - objectToMoveIndex)
        // Nulls the moved object slots here so the source keeps no references; ints are left in
        // place and only dropped by shrinking intSize below.
        objects.fill(null, objectSize - operation.objectCount, objectSize)

        val ints = ints
        val otherInts = other.ints
        val intsToMove = operation.intCount
        val intToMoveIndex = intSize - intsToMove
        val otherInsertIntIndex = other.intSize - intsToMove
        ints.copyInto(otherInts, otherInsertIntIndex, intToMoveIndex, intSize)

        objectSize -= operation.objectCount
        intSize -= operation.intCount
    }

    /**
     * Walks the operations while tracking where the current operation's ints and objects start, so
     * parameter indices are relative to that operation.
     */
    inner class Cursor2 : ParameterSource {
        private var opIndex = 0
        private var intIndex = 0
        private var objIndex = 0

        fun currentOperation(): Operation {
            return operations[opIndex]!!
        }

        /**
         * Advances the offsets by the current operation's counts before moving on, and returns
         * false after the last operation.
         */
        fun moveNext(): Boolean {
            if (opIndex < count) {
                val operation = currentOperation()
                intIndex += operation.intCount
                objIndex += operation.objectCount
                opIndex++
                return opIndex < count
            }
            return false
        }

        override fun getInt(parameter: Int): Int = ints[intIndex + parameter]

        @Suppress("UNCHECKED_CAST")
        override fun <T> getObject(parameter: Int): T {
            return objects[objIndex + parameter] as T
        }
    }

    fun add(operation: Operation) {
        addOperation(operation)
    }

    /**
     * Grows each array before storing, then advances the sizes, so the new operation's argument
     * slots are the last intCount ints and objectCount objects.
     */
    fun addOperation(operation: Operation) {
        if (count == operations.size) growOperations()
        if (intSize + operation.intCount > ints.size) growInts(ints.size, intSize + operation.intCount)
        if (objectSize + operation.objectCount > objects.size) growObjects(objects.size, objectSize + operation.objectCount)
        operations[count++] = operation
        intSize += operation.intCount
        objectSize += operation.objectCount
    }

    @LocalAnnotation
    override fun toString(): String = super.toString()

    @JvmInline
    value class SlotWriter(private val stack: OperationStack) {
        fun <T> setObject1(parameter: Int, value: T) {
            // The slice starts at objectSize minus the top operation's objectCount; with
            // objectSize 10 and objectCount 3, parameter 1 lands at index 8.
            stack.objects[stack.objectSize - stack.operations[stack.count - 1]!!.objectCount + parameter] = value
        }

        fun <T, U> setObjects2(parameter1: Int, value1: T, parameter2: Int, value2: U) {
            val offset = stack.objectSize - stack.operations[stack.count - 1]!!.objectCount
            stack.objects[offset + parameter1] = value1
            stack.objects[offset + parameter2] = value2
        }

        fun <T, U, V> setObjects3(
            parameter1: Int,
            value1: T,
            parameter2: Int,
            value2: U,
            parameter3: Int,
            value3: V,
        ) {
            val offset = stack.objectSize - stack.operations[stack.count - 1]!!.objectCount
            stack.objects[offset + parameter1] = value1
            stack.objects[offset + parameter2] = value2
            stack.objects[offset + parameter3] = value3
        }

        fun <T, U, V, W> setObjects4(
            parameter1: Int,
            value1: T,
            parameter2: Int,
            value2: U,
            parameter3: Int,
            value3: V,
            parameter4: Int,
            value4: W,
        ) {
            val offset = stack.objectSize - stack.operations[stack.count - 1]!!.objectCount
            stack.objects[offset + parameter1] = value1
            stack.objects[offset + parameter2] = value2
            stack.objects[offset + parameter3] = value3
            stack.objects[offset + parameter4] = value4
        }
    }


    companion object {
        private const val InitialCapacity = 16
        private const val MaxGrowSize = 1024
    }
}
