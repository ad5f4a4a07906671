/*
 * Builds twelve board items numbered 1 to 12, each labelled with its own number; the drawNumbers
 * getter builds a fresh list on every read.
 */
package unnamed

class DrawNumberList {

    private fun buildDrawNumbers(): List<SystemsBoardItem> {
        val drawItems = mutableListOf<SystemsBoardItem>()
        for (i in 1..12) {
            drawItems.add(
                SystemsBoardItem(
                    id = i,
                    label = i.toString()
                )
            )
        }
        return drawItems
    }

    val drawNumbers get() = buildDrawNumbers()
}
