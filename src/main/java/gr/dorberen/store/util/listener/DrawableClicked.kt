package gr.dorberen.store.util.listener

/** The side of a text field whose compound drawable was tapped. */
enum class DrawableClicked { START, TOP, END, BOTTOM }
