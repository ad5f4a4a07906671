package unnamed

/** Told of a number tapped on the Kino numbers board, after its selection changed. */
interface KinoNumberClickCallback {
    fun onNumberSelected(numberSelection: GameCell)
}
