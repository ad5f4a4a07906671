package unnamed

/**
 * onRectChanged suspends and may receive a null rect. onSelectionCleared is a plain call.
 */
internal interface SelectionRectListener {
  /**
   * @param selectionState the selection state.
   * @param rect the selection rectangle.
   */
  suspend fun onRectChanged(selectionState: SelectionState, rect: GeometryRect?)

  fun onSelectionCleared()
}
