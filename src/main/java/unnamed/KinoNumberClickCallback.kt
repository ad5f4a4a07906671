package unnamed

/** Told of a number tapped on the Kino numbers board, after its selection changed. */
interface KinoNumberClickCallback {
    fun onNumberSelected(numberSelection: GameCell)
}

/** The numbers boards' name for it (the stake dialog's board). */
typealias NumberClickCallback = KinoNumberClickCallback

/** The consecutive draws dialog's name for it. */
typealias NumberSelectionListener = KinoNumberClickCallback
