/*
 * Turns each MotionEvent into a PointerInputEvent with one entry per pointer. process runs fixed
 * steps in order: reset on a device change, record new downs, flag hover pointers, build the
 * pointer data, then drop ids for pointers that left. The state shared across calls is the id map,
 * the flag set and a counter that is never reset. A pointer seen again after its mapping is
 * removed therefore gets a new id. Cancel and outside events clear both maps and yield null.
 */
package unnamed

import android.os.Build
import android.util.SparseBooleanArray
import android.util.SparseLongArray
import android.view.MotionEvent

/**
 * Converts [MotionEvent]s into [PointerInputEvent]s, assigning stable ids to the pointers
 * across the events of an input sequence.
 */
internal class MotionEventTracker {
    /**
     * Source of stable ids. It only ever increments, so ids are not reused even after the maps are
     * cleared.
     */
    private var nextPointerOrder = 0L
    private val pointerOrder = SparseLongArray()
    /**
     * Pointers flagged here report activeStylus and keep their id across an up event. Mouse-tool
     * downs and all hover events set the flag.
     */
    private val stylusPointers = SparseBooleanArray()
    /**
     * Reused buffer, cleared at the start of every non-cancel process call.
     */
    private val pointerDataList = mutableListOf<PointerInputEventData>()

    /**
     * Tool type and source of the last single-pointer event, both -1 before any event is seen.
     */
    private var lastToolType = -1
    private var lastSource = -1

    /**
     * Runs before buildPointerData so a new down pointer already has an id. A repeated down for an
     * already mapped id keeps its old id and flag.
     */
    private fun trackPointerDown(motionEvent: MotionEvent) {
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = motionEvent.actionIndex
                val pointerId = motionEvent.getPointerId(actionIndex)

                if (pointerOrder.indexOfKey(pointerId) < 0) {
                    pointerOrder.put(pointerId, nextPointerOrder++)

                    if (motionEvent.getToolType(actionIndex) == MotionEvent.TOOL_TYPE_MOUSE) {
                        stylusPointers.put(pointerId, true)
                    }
                }
            }

            MotionEvent.ACTION_HOVER_ENTER -> {
                val pointerId = motionEvent.getPointerId(0)
                if (pointerOrder.indexOfKey(pointerId) < 0) {
                    pointerOrder.put(pointerId, nextPointerOrder++)
                }
            }

            else -> Unit
        }
    }

    /**
     * Only single-pointer events are checked. When the tool type or source changes, both maps are
     * emptied but the counter carries on, so the next pointer gets a fresh id.
     */
    private fun resetOnDeviceChange(motionEvent: MotionEvent) {
        if (motionEvent.pointerCount == 1) {
            val toolType = motionEvent.getToolType(0)
            val source = motionEvent.source

            if (toolType != lastToolType || source != lastSource) {
                lastToolType = toolType
                lastSource = source

                stylusPointers.clear()
                pointerOrder.clear()
            }
        }
    }

    private fun buildPointerData(
        positionCalculator: PositionCalculator,
        motionEvent: MotionEvent,
        index: Int,
        pressed: Boolean
    ): PointerInputEventData {
        val id = getStableId(motionEvent.getPointerId(index))
        val pressure = motionEvent.getPressure(index)
        val position = Offset(motionEvent.getX(index), motionEvent.getY(index))
        var positionVal = position
        // Local coordinates as delivered, kept as originalEventPosition even when position is
        // recomputed from screen coordinates below.
        val originalPosition = position.copy()

        val positionOnScreen: Offset
        val positionOnScreenVal: Offset

        // Raw coordinates are available for pointer index 0 only, and for any index from API 29 on.
        if (index == 0) {
            positionOnScreen = Offset(motionEvent.rawX, motionEvent.rawY)
            positionOnScreenVal = positionOnScreen
            // Position is recomputed from the raw screen coordinates through the calculator,
            // rather than taken from getX and getY.
            positionVal = positionCalculator.screenToLocal(positionOnScreenVal)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            positionOnScreen = PointerApi29.getRawPosition(motionEvent, index)
            positionOnScreenVal = positionOnScreen
            positionVal = positionCalculator.screenToLocal(positionOnScreenVal)
        } else {
            // Without raw data for this index, the screen position is derived from the local one
            // instead.
            positionOnScreen = positionCalculator.localToScreen(positionVal)
            positionOnScreenVal = positionOnScreen
        }

        val type = when (motionEvent.getToolType(index)) {
            MotionEvent.TOOL_TYPE_FINGER -> PointerType.Touch

            MotionEvent.TOOL_TYPE_STYLUS -> PointerType.Stylus
            MotionEvent.TOOL_TYPE_MOUSE -> PointerType.Mouse
            MotionEvent.TOOL_TYPE_ERASER -> PointerType.Eraser
            else -> PointerType.Unknown
        }

        val historical = ArrayList<HistoricalChange>(motionEvent.historySize)
        repeat(motionEvent.historySize) { i ->
            val historicalX = motionEvent.getHistoricalX(index, i)
            val historicalY = motionEvent.getHistoricalY(index, i)

            // Samples with non-finite coordinates are skipped.
            if (historicalX.isFinite() && historicalY.isFinite()) {
                val originalHistoricalPosition = Offset(historicalX, historicalY)
                // Both historical positions get the same unconverted value.
                historical.add(
                    HistoricalChange(
                        uptimeMillis = motionEvent.getHistoricalEventTime(i),
                        originalEventPosition = originalHistoricalPosition,
                        position = originalHistoricalPosition
                    )
                )
            }
        }

        // Example: AXIS_HSCROLL 0.5 with AXIS_VSCROLL 1.0 gives Offset(0.5, -1.0). Any other
        // action carries Offset.Unspecified.
        val scroll = if (motionEvent.actionMasked == MotionEvent.ACTION_SCROLL) {
            val scrollX = motionEvent.getAxisValue(MotionEvent.AXIS_HSCROLL)
            // Vertical scroll is inverted; adding 0f turns -0f into 0f.
            val scrollY = -motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL) + 0f

            Offset(scrollX, scrollY)
        } else {
            Offset.Unspecified
        }

        // The lookup uses the platform id, not the stable id, and unflagged pointers report false.
        val isStylus = stylusPointers.get(motionEvent.getPointerId(index), false)

        return PointerInputEventData(
            id = id,
            uptime = motionEvent.eventTime,
            positionOnScreen = positionOnScreenVal,
            position = positionVal,
            down = pressed,
            pressure = pressure,
            type = type,
            activeStylus = isStylus,
            historical = historical,
            scroll = scroll,
            originalEventPosition = originalPosition,
        )
    }

    /**
     * Returns the mapped id, or assigns the next counter value if the pointer was never seen going
     * down, such as a move after a device-change reset. With ids 0 and 1 already used, such a
     * pointer gets 2.
     */
    private fun getStableId(motionEventPointerId: Int): PointerId {
        val index = pointerOrder.indexOfKey(motionEventPointerId)
        var value: Long
        if (index >= 0) {
            value = pointerOrder.valueAt(index)
        } else {
            value = nextPointerOrder++
            pointerOrder.put(motionEventPointerId, value)
        }

        return PointerId(value)
    }

    private fun hasPointer(motionEvent: MotionEvent, pointerId: Int): Boolean {
        for (index in 0 until motionEvent.pointerCount) {
            if (motionEvent.getPointerId(index) == pointerId) {
                return true
            }
        }

        return false
    }

    /**
     * Runs after the event's data is built, so a pointer going up is still reported with its id in
     * this event before its mapping is removed.
     */
    private fun removeStalePointers(motionEvent: MotionEvent) {
        if (motionEvent.actionMasked == MotionEvent.ACTION_UP
            || motionEvent.actionMasked == MotionEvent.ACTION_POINTER_UP
        ) {
            val upPointerId = motionEvent.getPointerId(motionEvent.actionIndex)

            // A pointer that went up keeps its id while it is flagged in stylusPointers.
            if (!stylusPointers.get(upPointerId, false)) {
                pointerOrder.delete(upPointerId)
                stylusPointers.delete(upPointerId)
            }
        }

        // Drop the ids of pointers that are no longer part of the event.
        if (pointerOrder.size() > motionEvent.pointerCount) {
            // Walks backwards so removeAt does not shift entries not yet visited. For example,
            // three mapped ids against a two-pointer event removes the one that is absent.
            for (index in pointerOrder.size() - 1 downTo 0) {
                val pointerId = pointerOrder.keyAt(index)
                if (!hasPointer(motionEvent, pointerId)) {
                    pointerOrder.removeAt(index)
                    stylusPointers.delete(pointerId)
                }
            }
        }
    }

    fun process(motionEvent: MotionEvent, positionCalculator: PositionCalculator): PointerInputEvent? {
        return when (motionEvent.actionMasked) {
            // Cancel and outside end the gesture: every mapping is dropped and no event is
            // produced.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                pointerOrder.clear()
                stylusPointers.clear()
                null
            }

            else -> {
                resetOnDeviceChange(motionEvent)
                trackPointerDown(motionEvent)

                val isHover = when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_HOVER_ENTER,
                    MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_EXIT -> true

                    else -> false
                }

                val isMouseScroll = motionEvent.actionMasked == MotionEvent.ACTION_SCROLL

                if (isHover) {
                    val pointerId =
                        motionEvent.getPointerId(motionEvent.actionIndex)
                    stylusPointers.put(pointerId, true)
                }

                // Index of the pointer going up: 0 for ACTION_UP, the action index for
                // ACTION_POINTER_UP, and otherwise -1, which matches no index.
                val upPointerIndex = when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_UP -> 0
                    MotionEvent.ACTION_POINTER_UP -> motionEvent.actionIndex

                    else -> -1
                }

                pointerDataList.clear()

                // A pointer counts as down unless the event is a hover, it is the pointer going
                // up, or the event is a scroll with no buttons held. A scroll while a button is
                // pressed still reports down.
                repeat(motionEvent.pointerCount) { index ->
                    pointerDataList += buildPointerData(
                        positionCalculator,
                        motionEvent,
                        index,
                        pressed = !isHover
                                && index != upPointerIndex && (!isMouseScroll || motionEvent.buttonState != 0)
                    )
                }

                removeStalePointers(motionEvent)

                PointerInputEvent(
                    timestamp = motionEvent.eventTime,
                    pointers = pointerDataList,
                    motionEvent = motionEvent
                )
            }
        }
    }

    /**
     * Removes one platform id from both maps and leaves the counter untouched, so if that id
     * appears again it gets a new stable id.
     */
    fun removePointer(pointerId: Int) {
        stylusPointers.delete(pointerId)
        pointerOrder.delete(pointerId)
    }
}
