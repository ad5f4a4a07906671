package unnamed

/**
 * Opens or closes a swipeable row: the flag its confirm actions (ConfirmSwipeAction) set once their
 * callback ran, and its clear and reset actions take back.
 */
fun setSwipeOpen(flag: MutableStateHolder<Boolean>, open: Boolean) {
    flag.value = open
}
