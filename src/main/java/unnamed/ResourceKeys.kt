/*
 * Holds a fixed set of Long key values, one per named key, and exposes each through its own
 * getter. Every value is built once by keyOf when the object is first initialized. After that the
 * private fields only get read, so each getter returns the stored result without calling keyOf
 * again. The fields do not depend on one another, so their declaration order has no effect. There
 * are 26 fields and 26 getters, one getter per field.
 */
package unnamed

object ResourceKeys {
    /**
     * Private, so callers can read these values only through the getters below and cannot replace
     * them.
     */
    private val KEY_A: Long = keyOf(29)
    private val KEY_C: Long = keyOf(31)
    private val KEY_H: Long = keyOf(36)
    private val KEY_V: Long = keyOf(50)
    private val KEY_Y: Long = keyOf(53)
    private val KEY_X: Long = keyOf(52)
    private val KEY_Z: Long = keyOf(54)
    private val KEY_BACKSLASH: Long = keyOf(73)
    private val KEY_DIRECTION_LEFT: Long = keyOf(21)
    private val KEY_DIRECTION_RIGHT: Long = keyOf(22)
    private val KEY_DIRECTION_UP: Long = keyOf(19)
    private val KEY_DIRECTION_DOWN: Long = keyOf(20)
    private val KEY_DIRECTION_CENTER: Long = keyOf(23)
    private val KEY_PAGE_UP: Long = keyOf(92)
    private val KEY_PAGE_DOWN: Long = keyOf(93)
    private val KEY_MOVE_HOME: Long = keyOf(122)
    private val KEY_MOVE_END: Long = keyOf(123)
    private val KEY_INSERT: Long = keyOf(124)
    private val KEY_ENTER: Long = keyOf(66)
    private val KEY_NUMPAD_ENTER: Long = keyOf(160)
    private val KEY_BACKSPACE: Long = keyOf(67)
    private val KEY_DELETE: Long = keyOf(112)
    private val KEY_PASTE: Long = keyOf(279)
    private val KEY_CUT: Long = keyOf(277)
    private val KEY_COPY: Long = keyOf(278)
    private val KEY_TAB: Long = keyOf(61)

    /**
     * Getters are listed alphabetically by key name, not in field order. A new key needs both a
     * field and a matching getter.
     */
    fun getKeyA() = KEY_A
    fun getKeyBackslash() = KEY_BACKSLASH
    fun getKeyBackspace() = KEY_BACKSPACE
    fun getKeyC() = KEY_C
    fun getKeyCopy() = KEY_COPY
    fun getKeyCut() = KEY_CUT
    fun getKeyDelete() = KEY_DELETE
    fun getKeyDirectionCenter() = KEY_DIRECTION_CENTER
    fun getKeyDirectionDown() = KEY_DIRECTION_DOWN
    fun getKeyDirectionLeft() = KEY_DIRECTION_LEFT
    fun getKeyDirectionRight() = KEY_DIRECTION_RIGHT
    fun getKeyDirectionUp() = KEY_DIRECTION_UP
    fun getKeyEnter() = KEY_ENTER
    fun getKeyH() = KEY_H
    fun getKeyInsert() = KEY_INSERT
    fun getKeyMoveEnd() = KEY_MOVE_END
    fun getKeyMoveHome() = KEY_MOVE_HOME
    fun getKeyNumPadEnter() = KEY_NUMPAD_ENTER
    fun getKeyPageDown() = KEY_PAGE_DOWN
    fun getKeyPageUp() = KEY_PAGE_UP
    fun getKeyPaste() = KEY_PASTE
    fun getKeyTab() = KEY_TAB
    fun getKeyV() = KEY_V
    fun getKeyX() = KEY_X
    fun getKeyY() = KEY_Y
    fun getKeyZ() = KEY_Z

}
