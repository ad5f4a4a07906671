/*
 * Models a press's three outcomes: started, released with its final pointer change, or cancelled.
 */
package unnamed

sealed class PressInteraction {

    object Press : PressInteraction()

    class Release(val finalUpChange: PointerChange) : PressInteraction()

    object Cancel : PressInteraction()

}
