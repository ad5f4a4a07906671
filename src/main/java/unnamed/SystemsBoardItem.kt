package unnamed

import android.graphics.Rect

/** One system of the systems board (a system of [id] numbers), with its enabled and checked states. */
class SystemsBoardItem(
    val id: Int,
    val label: String,
) {
    val systemType: Int get() = id
    val size: Int get() = id
    var isEnabled: Boolean = false
        private set
    var isSelected: Boolean = false

    /** Where the systems board draws it. */
    val bounds = Rect()

    fun reset() = updateState(isEnabled = false, isChecked = false)

    fun select() = updateState(isEnabled = true, isChecked = true)

    fun updateState(isEnabled: Boolean, isChecked: Boolean) {
        this.isEnabled = isEnabled
        this.isSelected = isChecked
    }
}
