package unnamed

/** Told of a system tapped on the systems board, after its selection changed. */
interface OnSystemSelectedCallback {
    fun onSystemSelected(systemSelection: SystemsBoardItem)
}
