/*
 * Holds one pointer sample as an immutable record with value equality. The fields
 * positionOnScreen, position, scrollDelta and originalEventPosition are Longs, but equals,
 * hashCode and toString route them through Offset's methods instead of plain Long operations.
 * toString renders id and type through PointerId and PointerType.
 */
package unnamed

class PointerInputEventData(
    id: Long,
    uptime: Long,
    positionOnScreen: Long,
    position: Long,
    down: Boolean,
    pressure: Float,
    type: Int,
    activeHover: Boolean,
    historical: List<zH1>,
    scrollDelta: Long,
    originalEventPosition: Long
) {
    val id: Long
    val uptime: Long
    val positionOnScreen: Long
    val position: Long
    val down: Boolean
    val pressure: Float
    val type: Int
    val activeHover: Boolean
    val historical: List<zH1>
    val scrollDelta: Long
    val originalEventPosition: Long

    /**
     * Copies each constructor argument into its property; historical keeps the caller's list
     * reference as given.
     */
    init {
        this.id = id
        this.uptime = uptime
        this.positionOnScreen = positionOnScreen
        this.position = position
        this.down = down
        this.pressure = pressure
        this.type = type
        this.activeHover = activeHover
        this.historical = historical
        this.scrollDelta = scrollDelta
        this.originalEventPosition = originalEventPosition
    }

    /**
     * Checks the fields in declaration order and returns false at the first mismatch. Pressure
     * goes through Float.compare, so two NaN pressures count as equal and 0.0f differs from -0.0f.
     * The historical list uses its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerInputEventData) return false

        if (id != other.id) return false
        if (uptime != other.uptime) return false
        if (!Offset.j(
                positionOnScreen,
                other.positionOnScreen
            )
        ) return false
        if (!Offset.j(position, other.position)) return false
        if (down != other.down) return false
        if (java.lang.Float.compare(pressure, other.pressure) != 0) return false
        if (type != other.type) return false
        if (activeHover != other.activeHover) return false
        if (historical != other.historical) return false
        if (!Offset.j(
                scrollDelta,
                other.scrollDelta
            )
        ) return false
        if (!Offset.j(
                originalEventPosition,
                other.originalEventPosition
            )
        ) return false

        return true
    }

    /**
     * Folds in the same fields as equals with the usual multiply-by-31 scheme, and type is added
     * as its raw Int. Equal objects get equal hashes provided Offset.o agrees with Offset.j for
     * the four Long fields.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + uptime.hashCode()
        result = 31 * result + Offset.o(positionOnScreen)
        result = 31 * result + Offset.o(position)
        result = 31 * result + down.hashCode()
        result = 31 * result + pressure.hashCode()
        result = 31 * result + type
        result = 31 * result + activeHover.hashCode()
        result = 31 * result + historical.hashCode()
        result = 31 * result + Offset.o(scrollDelta)
        result = 31 * result + Offset.o(originalEventPosition)
        return result
    }

    /**
     * Lists every field by name. id, type and the four Offset-handled fields are written through
     * their helper methods rather than as raw numbers.
     */
    override fun toString(): String {
        return "PointerInputEventData(id=" + PointerId.d(id) + ", uptime=" + uptime +
                ", positionOnScreen=" + Offset.s(positionOnScreen) + ", position=" + Offset.s(
            position
        ) +
                ", down=" + down + ", pressure=" + pressure +
                ", type=" + PointerType.i(type) + ", activeHover=" + activeHover +
                ", historical=" + historical + ", scrollDelta=" + Offset.s(
            scrollDelta
        ) +
                ", originalEventPosition=" + Offset.s(originalEventPosition) + ")"
    }
}
