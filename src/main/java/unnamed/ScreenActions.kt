package unnamed

/**
 * A screen implements these callbacks for the buttons of its calendar cards: a trigger's, a
 * mission's and a draw's.
 */
interface ScreenActions {
    fun onTriggerClicked()
    fun onMissionClicked()
    fun onDrawClicked()
}
